package ldd.mark.slothintelligentfamily.log;

/**
 * 日志配置，Printer.init() 的返回类型。
 */
public class XLogConfig {
}
