/*
 * Declares an empty view model class with no fields or behaviour.
 */
package ldd.mark.slothintelligentfamily.personal.viewmodel;

public class MineGateWayViewModel
{
}
