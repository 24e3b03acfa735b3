/*
 * Maps Android data binding identifiers to the app's layouts and their binding classes.
 * getLayoutId turns a view tag string of the form "layout/<layout name>_0" into an R.layout id,
 * and getDataBinder turns such an id plus an inflated root view into the matching ViewDataBinding
 * by calling that layout's static bind method. Both switches cover the same 56 layouts, so every
 * id getLayoutId can return also has a case in getDataBinder. convertBrIdToString reads a fixed
 * one-entry key table. The class holds no instance state, so calls may come in any order.
 */
package android.databinding;

import android.view.View;

import ldd.mark.slothintelligentfamily.databinding.ActivityAddCameraBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityAddRegionOrDeviceBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityAddSceneBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityBindSnBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityCameraFullscreenBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityCameraNetSearchBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityCameraSearchingBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityChangeSnBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityChoicePicBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityChoiceSceneBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityChoiceTimeBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityChoiceWeekBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityDeviceDetailBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityDeviceInfoBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityEditRegionBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityEquipmentDetailBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityFindDetailBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityForgetPasswordBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityHomeAddDeviceBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityIntroduceBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityLaunchBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityLoginBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityMainBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityMessageBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityMessageDetailBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityMineAboutBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityMineChangePasswordBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityMineGatewayBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityMineHelpBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityMinePartnerBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityMineQuestionBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityMineVoiceBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityPersonalInfoBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityRegionDetailBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityRegisterBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivitySacnQrcodeBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivitySafeAddDeviceBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivitySceneDetailBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivitySecurityDetailBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivitySmptDetailBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivitySmptOneBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivitySmptTwoBinding;
import ldd.mark.slothintelligentfamily.databinding.ActivityUserManageBinding;
import ldd.mark.slothintelligentfamily.databinding.FragmentChildLinkageBinding;
import ldd.mark.slothintelligentfamily.databinding.FragmentChildSceneBinding;
import ldd.mark.slothintelligentfamily.databinding.FragmentLinkageChildEquipmentBinding;
import ldd.mark.slothintelligentfamily.databinding.FragmentLinkageChildScenePanelBinding;
import ldd.mark.slothintelligentfamily.databinding.FragmentLinkageChildSecurityBinding;
import ldd.mark.slothintelligentfamily.databinding.FragmentLinkageChildSmptBinding;
import ldd.mark.slothintelligentfamily.databinding.FragmentMainFindBinding;
import ldd.mark.slothintelligentfamily.databinding.FragmentMainHomeBinding;
import ldd.mark.slothintelligentfamily.databinding.FragmentMainPersonalBinding;
import ldd.mark.slothintelligentfamily.databinding.FragmentMainSceneBinding;
import ldd.mark.slothintelligentfamily.databinding.FragmentMessageBinding;
import ldd.mark.slothintelligentfamily.databinding.MainBottomBarBinding;
import ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding;

/**
 * Stateless lookup table between layout tags, layout ids, binding classes and binding variable
 * ids. Adding a layout to this mapper takes three matching edits: an import of its binding class,
 * a case in getDataBinder, and a hash case with the exact tag string in getLayoutId. A layout
 * present in only one switch either resolves to an id that binds to null, or binds by id but can
 * never be found from its tag.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;
    /**
     * No fields are set here and none exist outside the constant and the nested lookup, so every
     * instance answers every call identically and instances can be shared or recreated freely.
     */
    public DataBinderMapper() {
    }

    /**
     * Returns the binding for a single-root layout by dispatching on layoutId and handing the view
     * and component to that binding class's static bind. The view is expected to be the root
     * inflated from that same layout; this method does not check that, it only trusts the id. Ids
     * of layouts not listed below, including 0 from a failed getLayoutId lookup, fall through the
     * switch and yield null, so callers must handle a null result.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // The case labels are R.layout fields used as switch constants, which Java accepts only
        // because they are compile-time constant ints; each label must also be unique, so two
        // layouts can never share an id here.
        switch(layoutId) {
            // Each case follows the same pattern: the R.layout id selects exactly one binding
            // class, and the braces keep each case self-contained with its own return, so no case
            // falls through into the next one.
            case ldd.mark.slothintelligentfamily.R.layout.activity_add_camera: {
                return ActivityAddCameraBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_add_region_or_device: {
                return ActivityAddRegionOrDeviceBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_add_scene: {
                return ActivityAddSceneBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_bind_sn: {
                return ActivityBindSnBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_camera_fullscreen: {
                return ActivityCameraFullscreenBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_camera_net_search: {
                return ActivityCameraNetSearchBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_camera_searching: {
                return ActivityCameraSearchingBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_change_sn: {
                return ActivityChangeSnBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_choice_pic: {
                return ActivityChoicePicBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_choice_scene: {
                return ActivityChoiceSceneBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_choice_time: {
                return ActivityChoiceTimeBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_choice_week: {
                return ActivityChoiceWeekBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_device_detail: {
                return ActivityDeviceDetailBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_device_info: {
                return ActivityDeviceInfoBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_edit_region: {
                return ActivityEditRegionBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_equipment_detail: {
                return ActivityEquipmentDetailBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_find_detail: {
                return ActivityFindDetailBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_forget_password: {
                return ActivityForgetPasswordBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_home_add_device: {
                return ActivityHomeAddDeviceBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_introduce: {
                return ActivityIntroduceBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_launch: {
                return ActivityLaunchBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_login: {
                return ActivityLoginBinding.bind(view, bindingComponent);
            }
            // Layout ids are matched by value, not by name, so activity_main and
            // activity_main-like names such as activity_message are unrelated cases; only the
            // exact R.layout constant selects ActivityMainBinding.
            case ldd.mark.slothintelligentfamily.R.layout.activity_main: {
                return ActivityMainBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_message: {
                return ActivityMessageBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_message_detail: {
                return ActivityMessageDetailBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_mine_about: {
                return ActivityMineAboutBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_mine_change_password: {
                return ActivityMineChangePasswordBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_mine_gateway: {
                return ActivityMineGatewayBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_mine_help: {
                return ActivityMineHelpBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_mine_partner: {
                return ActivityMinePartnerBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_mine_question: {
                return ActivityMineQuestionBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_mine_voice: {
                return ActivityMineVoiceBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_personal_info: {
                return ActivityPersonalInfoBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_region_detail: {
                return ActivityRegionDetailBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_register: {
                return ActivityRegisterBinding.bind(view, bindingComponent);
            }
            // The layout name sacn_qrcode is used as it stands; its id, its binding class
            // ActivitySacnQrcodeBinding and its tag string in getLayoutId all carry the same
            // spelling, and renaming the layout means changing all three together.
            case ldd.mark.slothintelligentfamily.R.layout.activity_sacn_qrcode: {
                return ActivitySacnQrcodeBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_safe_add_device: {
                return ActivitySafeAddDeviceBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_scene_detail: {
                return ActivitySceneDetailBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_security_detail: {
                return ActivitySecurityDetailBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_smpt_detail: {
                return ActivitySmptDetailBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_smpt_one: {
                return ActivitySmptOneBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_smpt_two: {
                return ActivitySmptTwoBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.activity_user_manage: {
                return ActivityUserManageBinding.bind(view, bindingComponent);
            }
            // From here on the cases cover fragment layouts; dispatch works the same way as for
            // activity layouts, since bind only sees a root view and the component, not which kind
            // of screen inflated it.
            case ldd.mark.slothintelligentfamily.R.layout.fragment_child_linkage: {
                return FragmentChildLinkageBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.fragment_child_scene: {
                return FragmentChildSceneBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.fragment_linkage_child_equipment: {
                return FragmentLinkageChildEquipmentBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.fragment_linkage_child_scene_panel: {
                return FragmentLinkageChildScenePanelBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.fragment_linkage_child_security: {
                return FragmentLinkageChildSecurityBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.fragment_linkage_child_smpt: {
                return FragmentLinkageChildSmptBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.fragment_main_find: {
                return FragmentMainFindBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.fragment_main_home: {
                return FragmentMainHomeBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.fragment_main_personal: {
                return FragmentMainPersonalBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.fragment_main_scene: {
                return FragmentMainSceneBinding.bind(view, bindingComponent);
            }
            case ldd.mark.slothintelligentfamily.R.layout.fragment_message: {
                return FragmentMessageBinding.bind(view, bindingComponent);
            }
            // main_bottom_bar and titile_bar_yellow are layouts with their own bindings, so a view
            // inflated from either of them gets its binding through this switch like any full
            // screen does.
            case ldd.mark.slothintelligentfamily.R.layout.main_bottom_bar: {
                return MainBottomBarBinding.bind(view, bindingComponent);
            }
            // Last known layout; titile_bar_yellow is matched by its exact R.layout constant, and
            // its tag in getLayoutId uses the same spelling.
            case ldd.mark.slothintelligentfamily.R.layout.titile_bar_yellow: {
                return TitileBarYellowBinding.bind(view, bindingComponent);
            }
        }
        // Reached for any layoutId without a case, for example 0 or an id of a layout that has no
        // binding class; returning null rather than throwing leaves the decision to the caller.
        return null;
    }

    /**
     * Overload for layouts bound from several root views at once. It ignores all three arguments
     * and returns null for every layoutId, so none of the layouts above gets a binding through
     * this path; only the single-view getDataBinder produces bindings.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // Unconditional null: an empty or null views array and any layoutId give the same result.
        return null;
    }

    /**
     * Resolves a view tag string to its layout id in two steps: the tag's String.hashCode selects
     * a case, then an exact equals check confirms the text. Returns 0 when the tag is null, when
     * no case label equals the hash, or when the label matches but the string differs. Since
     * Android never assigns 0 as a resource id, 0 is an unambiguous "not found" value that also
     * falls through getDataBinder to null.
     */
    int getLayoutId(String tag) {
        // This guard must come before the hashCode call below, which would otherwise throw
        // NullPointerException for an untagged view.
        if (tag == null) {
            return 0;
        }
        // Hashing first lets one int switch replace a chain of up to 56 string comparisons; at
        // most one equals call runs per lookup.
        final int code = tag.hashCode();
        // The labels are listed in ascending order, which has no effect on matching. Java forbids
        // duplicate case labels, so if two tags ever had the same hashCode they would have to
        // share one case holding two equals checks, one after the other.
        switch(code) {
            // Each case pairs one hash with one tag string; a tag that merely collides with this
            // hash fails equals and breaks out to return 0 instead of returning a wrong layout id.
            case -1970564325: {
                if(tag.equals("layout/activity_camera_fullscreen_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_camera_fullscreen;
                }
                // break leaves the switch after a failed equals check and falls through to the
                // final return 0; it never moves on to try another case.
                break;
            }
            case -1822883551: {
                if(tag.equals("layout/fragment_main_scene_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.fragment_main_scene;
                }
                break;
            }
            case -1599356461: {
                if(tag.equals("layout/activity_personal_info_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_personal_info;
                }
                break;
            }
            case -1537660144: {
                if(tag.equals("layout/activity_change_sn_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_change_sn;
                }
                break;
            }
            case -1470186317: {
                if(tag.equals("layout/activity_mine_help_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_mine_help;
                }
                break;
            }
            case -1461303208: {
                if(tag.equals("layout/activity_smpt_detail_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_smpt_detail;
                }
                break;
            }
            case -1356785779: {
                if(tag.equals("layout/fragment_main_personal_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.fragment_main_personal;
                }
                break;
            }
            case -1347197246: {
                if(tag.equals("layout/activity_region_detail_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_region_detail;
                }
                break;
            }
            case -1334977320: {
                if(tag.equals("layout/activity_mine_partner_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_mine_partner;
                }
                break;
            }
            case -1150686843: {
                if(tag.equals("layout/activity_message_detail_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_message_detail;
                }
                break;
            }
            case -1110896472: {
                if(tag.equals("layout/activity_choice_pic_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_choice_pic;
                }
                break;
            }
            case -1010549408: {
                if(tag.equals("layout/activity_scene_detail_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_scene_detail;
                }
                break;
            }
            case -944183244: {
                if(tag.equals("layout/activity_add_scene_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_add_scene;
                }
                break;
            }
            case -893986988: {
                if(tag.equals("layout/activity_mine_gateway_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_mine_gateway;
                }
                break;
            }
            case -702276922: {
                if(tag.equals("layout/fragment_main_find_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.fragment_main_find;
                }
                break;
            }
            case -656999487: {
                if(tag.equals("layout/activity_smpt_one_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_smpt_one;
                }
                break;
            }
            case -652104153: {
                if(tag.equals("layout/activity_smpt_two_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_smpt_two;
                }
                break;
            }
            case -648141251: {
                if(tag.equals("layout/activity_device_info_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_device_info;
                }
                break;
            }
            case -639506324: {
                if(tag.equals("layout/fragment_main_home_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.fragment_main_home;
                }
                break;
            }
            case -585261734: {
                if(tag.equals("layout/activity_sacn_qrcode_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_sacn_qrcode;
                }
                break;
            }
            case -556717169: {
                if(tag.equals("layout/activity_edit_region_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_edit_region;
                }
                break;
            }
            case -501236182: {
                if(tag.equals("layout/activity_camera_net_search_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_camera_net_search;
                }
                break;
            }
            case -469009738: {
                if(tag.equals("layout/activity_security_detail_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_security_detail;
                }
                break;
            }
            case -433090064: {
                if(tag.equals("layout/fragment_child_scene_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.fragment_child_scene;
                }
                break;
            }
            case -331640291: {
                if(tag.equals("layout/activity_mine_about_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_mine_about;
                }
                break;
            }
            case -296632936: {
                if(tag.equals("layout/fragment_linkage_child_security_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.fragment_linkage_child_security;
                }
                break;
            }
            // Worked example: "layout/activity_login_0" hashes to this label and equals the
            // literal, so R.layout.activity_login is returned; "layout/activity_login_1" or
            // "layout/activity_login" are different strings, and even in the rare event that one
            // had the same hash, the equals check would fail and the result would be 0.
            case -237232145: {
                if(tag.equals("layout/activity_login_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_login;
                }
                break;
            }
            case -225913126: {
                if(tag.equals("layout/activity_mine_change_password_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_mine_change_password;
                }
                break;
            }
            case -148058303: {
                if(tag.equals("layout/activity_add_region_or_device_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_add_region_or_device;
                }
                break;
            }
            case -67825715: {
                if(tag.equals("layout/activity_message_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_message;
                }
                break;
            }
            case -15210787: {
                if(tag.equals("layout/activity_find_detail_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_find_detail;
                }
                break;
            }
            case 36769521: {
                if(tag.equals("layout/activity_choice_time_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_choice_time;
                }
                break;
            }
            case 73463786: {
                if(tag.equals("layout/activity_choice_scene_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_choice_scene;
                }
                break;
            }
            case 118730328: {
                if(tag.equals("layout/activity_choice_week_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_choice_week;
                }
                break;
            }
            case 129574572: {
                if(tag.equals("layout/activity_safe_add_device_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_safe_add_device;
                }
                break;
            }
            case 414498291: {
                if(tag.equals("layout/activity_forget_password_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_forget_password;
                }
                break;
            }
            // The tag must match exactly, including case and the "_0" suffix:
            // "layout/activity_main_0" returns R.layout.activity_main, while
            // "Layout/activity_main_0" or "layout/activity_main_0 " with a trailing space returns
            // 0.
            case 423753077: {
                if(tag.equals("layout/activity_main_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_main;
                }
                break;
            }
            case 442141667: {
                if(tag.equals("layout/activity_bind_sn_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_bind_sn;
                }
                break;
            }
            case 582128037: {
                if(tag.equals("layout/activity_introduce_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_introduce;
                }
                break;
            }
            // The tag keeps the layout's own spelling titile_bar_yellow; a tag spelled
            // title_bar_yellow would not match and would resolve to 0.
            case 693979016: {
                if(tag.equals("layout/titile_bar_yellow_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.titile_bar_yellow;
                }
                break;
            }
            case 733500702: {
                if(tag.equals("layout/activity_equipment_detail_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_equipment_detail;
                }
                break;
            }
            case 773037472: {
                if(tag.equals("layout/activity_device_detail_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_device_detail;
                }
                break;
            }
            case 784545055: {
                if(tag.equals("layout/activity_user_manage_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_user_manage;
                }
                break;
            }
            case 1354792233: {
                if(tag.equals("layout/fragment_child_linkage_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.fragment_child_linkage;
                }
                break;
            }
            case 1421001087: {
                if(tag.equals("layout/activity_add_camera_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_add_camera;
                }
                break;
            }
            case 1421654011: {
                if(tag.equals("layout/fragment_linkage_child_scene_panel_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.fragment_linkage_child_scene_panel;
                }
                break;
            }
            case 1430654968: {
                if(tag.equals("layout/fragment_linkage_child_equipment_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.fragment_linkage_child_equipment;
                }
                break;
            }
            case 1492155010: {
                if(tag.equals("layout/activity_mine_voice_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_mine_voice;
                }
                break;
            }
            case 1505665486: {
                if(tag.equals("layout/fragment_message_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.fragment_message;
                }
                break;
            }
            case 1533453978: {
                if(tag.equals("layout/activity_home_add_device_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_home_add_device;
                }
                break;
            }
            case 1685549110: {
                if(tag.equals("layout/fragment_linkage_child_smpt_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.fragment_linkage_child_smpt;
                }
                break;
            }
            // Shared bars are looked up exactly like screens: "layout/main_bottom_bar_0" maps to
            // R.layout.main_bottom_bar, which getDataBinder binds with MainBottomBarBinding.
            case 1933525265: {
                if(tag.equals("layout/main_bottom_bar_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.main_bottom_bar;
                }
                break;
            }
            case 1980672920: {
                if(tag.equals("layout/activity_mine_question_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_mine_question;
                }
                break;
            }
            case 2013163103: {
                if(tag.equals("layout/activity_register_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_register;
                }
                break;
            }
            case 2090270236: {
                if(tag.equals("layout/activity_camera_searching_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_camera_searching;
                }
                break;
            }
            // Last hash case; a tag that reaches the end of the switch without returning, whether
            // from an unknown hash or a failed equals, goes to return 0 below.
            case 2100696623: {
                if(tag.equals("layout/activity_launch_0")) {
                    return ldd.mark.slothintelligentfamily.R.layout.activity_launch;
                }
                break;
            }
        }
        // Common result for every miss, matching the null-tag result above, so callers only need
        // to test for 0.
        return 0;
    }

    /**
     * Converts a binding variable id to its key name by direct array indexing into
     * InnerBrLookup.sKeys, with ids outside the array giving null instead of an exception. With
     * the current one-entry table, id 0 returns "_all" and every other id returns null.
     */
    String convertBrIdToString(int id) {
        // Both bounds matter: id -1 and id 1 (equal to the table length of 1) each return null
        // here instead of throwing ArrayIndexOutOfBoundsException.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // For an in-range id the array slot is returned as it is; the id is simply the position of
        // the key in sKeys.
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Holds the id-to-name table used by convertBrIdToString; being a static nested class, its
     * array is created once when the class is first used and shared by all mapper instances.
     */
    private static class InnerBrLookup {
        /**
         * Position in this array is the variable id, so entries must stay in id order; inserting a
         * key ahead of "_all" would shift it from id 0 to id 1 and change what convertBrIdToString
         * returns for each id. The field is not final, so any code in this package could replace
         * or alter the array, and the bounds check reads its current length on each call.
         */
        static String[] sKeys = new String[]{
            "_all"};
    }
}
