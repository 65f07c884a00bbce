/*
 * Builds one of four steps of a profile-editing flow, chosen by the router's target URL:
 * certificate overview, ID-card entry, basic details and work details. onCreateView first sets up
 * the matching title bar, then places a form component below it and observes
 * UserStore.UserProfileSubmitData, rebuilding the form rows from that object on every change. Form
 * events write user input back into the same submit object and re-post it, which triggers the
 * observer and redraws the rows with the new values. Title-bar buttons validate the shared object
 * and move along cert → basic → work; the work step sends the profile to the store and leaves the
 * flow on success.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperFormAdapter;
import com.quavelor.phamacist.Components.SuperFormComponent;
import com.quavelor.phamacist.Dtos.UserGetMyProfileBaseDataResponseData;
import com.quavelor.phamacist.Dtos.UserGetMyProfileBaseDataResponseDataKeyValue;
import com.quavelor.phamacist.Dtos.UserGetMyProfileBaseDataResponseDataNodeItem;
import com.quavelor.phamacist.Dtos.UserSubmitMyProfileDataRequest;
import com.quavelor.phamacist.Models.SuperFormItemModel;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.RouterStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.MMKVUtil;
import com.quavelor.phamacist.Utils.StringUtil;
import com.quavelor.phamacist.Utils.ValidateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserFormViewModel extends BaseViewModel {
    /**
     * Obtained through ViewModelProviders.of(getActivity()), so the instance is scoped to the
     * activity rather than to this view. Every step of the flow therefore reads and writes one
     * shared UserStore, which is how values entered on one screen are still present on the next.
     */
    private UserStore user;
    private RouterStore router;
    /**
     * Assigned by setupTitleBar from one of two title-bar variants already in the root layout.
     * onCreateView anchors the form's top edge to this bar's id. For a URL that matches none of
     * the branches in setupTitleBar, the field is never assigned.
     */
    private CommonTitleBar titleBar;

    @Override
    public void onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Both stores come from the activity's ViewModel store, so fragments in the same activity
        // get the same instances.
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);
        router = ViewModelProviders.of(getActivity()).get(RouterStore.class);

        // Has to run before the constraints below, because the form's top constraint reads
        // titleBar.getId().
        this.setupTitleBar();

        final SuperFormComponent superFormComponent = new SuperFormComponent(getContext());
        // ConstraintSet addresses children only by id, so the form view needs a generated id
        // before it can be constrained.
        superFormComponent.setId(IdUtil.generateViewId());

        // The view is added before clone() so that the cloned set already contains an entry for
        // it. clone() copies the current constraints of every child, and applyTo() then rewrites
        // them. Without the clone, the title bar and other children would lose their layout.
        this.getRootView().addView(superFormComponent.getRootView());
        final ConstraintSet mergeContainerSet = new ConstraintSet();
        mergeContainerSet.clone(this.getRootView());

        // The form's top is pinned under the title bar, and its left, right and bottom edges are
        // pinned to the parent.
        mergeContainerSet.connect(
                superFormComponent.getId(),
                ConstraintSet.TOP, titleBar.getId(), ConstraintSet.BOTTOM, 0);
        mergeContainerSet.connect(
                superFormComponent.getId(),
                ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        mergeContainerSet.connect(
                superFormComponent.getId(),
                ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        mergeContainerSet.connect(
                superFormComponent.getId(),
                ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // MATCH_CONSTRAINT sizes the view to the space between its anchors. The form therefore
        // fills the full width and everything from the bottom of the bar to the bottom of the
        // parent.
        mergeContainerSet.constrainHeight(superFormComponent.getId(), ConstraintSet.MATCH_CONSTRAINT);
        mergeContainerSet.constrainWidth(superFormComponent.getId(), ConstraintSet.MATCH_CONSTRAINT);
        mergeContainerSet.applyTo(this.getRootView());

        // Routing uses exact string equality on the target URL. For example, "user/edit/cert/"
        // with a trailing slash matches no branch.
        if (AppUtil.getRouter().getToUrl().equals("user/edit/cert")) {
            // This observer stays registered while this view is in the window. Each change to
            // the submit data rebuilds the whole item list.
            observeWhileAttached(user.UserProfileSubmitData, (data) -> {
                // Each emission builds a new list, so nothing carries over from the previous
                // render except what is stored in the submit object.
                final List<SuperFormItemModel> superFormItems = new ArrayList<>();

                final SuperFormItemModel superFormItemLink1 = new SuperFormItemModel();
                superFormItemLink1.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                superFormItemLink1.setTitle("身份证");
                // The ID-card row shows the verified state only if every condition holds: a
                // non-empty name, an ID number exactly 18 characters long, and exactly two image
                // entries that are both non-empty. For example, a 17-character number, or a single
                // uploaded photo, produces the unverified label.
                if (!data.getName().equals("")
                   && !data.getIDCardNumber().equals("")
                   && data.getIDCardNumber().length() == 18
                   && data.getIDCardImages().size() == 2
                   && !data.getIDCardImages().get(0).equals("")
                   && !data.getIDCardImages().get(1).equals("")) {
                    superFormItemLink1.setDetail("已实名");
                    superFormItemLink1.setDetailTextColor(R.color.colorPrimary);
                }
                else {
                    superFormItemLink1.setDetail("未实名");
                }
                // A top margin of 10 on the first row separates the group from the title bar. The
                // notice row further down gets the same margin to separate it from the links.
                superFormItemLink1.setMarginTop(10);
                // Marks the row as a link carrying a route URL. The ID row leads to the ID-entry
                // screen, which routes back here through its own "next" action.
                superFormItemLink1.setRoute(true);
                superFormItemLink1.setRouteUrl("user/edit/cert/id");
                superFormItemLink1.setDetailGravity(Gravity.RIGHT);
                // The first two links are underlined and the third is not, so the underline acts
                // as a separator between rows inside the group.
                superFormItemLink1.setUnderline(true);
                superFormItems.add(superFormItemLink1);

                final SuperFormItemModel superFormItemLink2 = new SuperFormItemModel();
                superFormItemLink2.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                superFormItemLink2.setTitle("执业药师证书");
                // The bound or unbound state comes entirely from the request DTO's own validity
                // check. Nothing on this screen inspects certificate fields directly.
                if (data.isZhiYeValid()) {
                    superFormItemLink2.setDetail("已绑定");
                    superFormItemLink2.setDetailTextColor(R.color.colorPrimary);
                }
                else {
                    superFormItemLink2.setDetail("未绑定");
                }
                superFormItemLink2.setRoute(true);
                superFormItemLink2.setRouteUrl("user/credit/zhiye/select");
                superFormItemLink2.setDetailGravity(Gravity.RIGHT);
                superFormItemLink2.setUnderline(true);
                superFormItems.add(superFormItemLink2);

                final SuperFormItemModel superFormItemLink3 = new SuperFormItemModel();
                superFormItemLink3.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                superFormItemLink3.setTitle("职称证书");
                if (data.isZhiChengValid()) {
                    superFormItemLink3.setDetail("已绑定");
                    superFormItemLink3.setDetailTextColor(R.color.colorPrimary);
                }
                else {
                    superFormItemLink3.setDetail("未绑定");
                }
                superFormItemLink3.setRoute(true);
                superFormItemLink3.setRouteUrl("user/credit/zhicheng/select");
                superFormItemLink3.setDetailGravity(Gravity.RIGHT);
                superFormItems.add(superFormItemLink3);

                final SuperFormItemModel superFormItemField1 = new SuperFormItemModel();
                // An ITEM_FIELD1 row with a red title works as a static notice block with no code,
                // so it never produces adapter events.
                superFormItemField1.setItemViewType(SuperFormAdapter.ITEM_FIELD1);
                superFormItemField1.setTitle("备注：各位药师：请认真仔细填写证书相关信息和上传材料,一旦提交无法自行修改,如修改需向协会提出申请(协会不提倡证件事后修改,因修改工作日需要很长)希望各位药师对自己负责。因修改信息耽误您的正常事项办理,请自负。特此申明!");
                superFormItemField1.setTitleTextColor(AppUtil.getResources().getColor(R.color.colorRed));
                superFormItemField1.setMarginTop(10);
                superFormItems.add(superFormItemField1);

                // Replaces the whole row list on the form each time the observer fires.
                superFormComponent.setItems(superFormItems);
            });
        }

        else if (AppUtil.getRouter().getToUrl().equals("user/edit/cert/id")) {
            // On the ID-entry screen only text events matter, so the picker callbacks are left
            // empty. Text changes are written into the shared submit object, matched by the row
            // codes set below.
            superFormComponent.getAdapter().setEventListener(new SuperFormAdapter.EventListener() {
                @Override
                public void onOptionPickerSelected(String code, int index1, String value1, int index2, String value2, int index3, String value3) { }
                @Override
                public void onDatePickerSelected(String code, Date dateTime, String value) { }
                @Override
                public void onTextChanged(String code, String value) {
                    // getValue() returns the live object held by the store, and it is mutated in
                    // place. setValue() with the same reference still notifies observers, which
                    // makes the row builder below run again.
                    final UserSubmitMyProfileDataRequest data = user.UserProfileSubmitData.getValue();
                    if (code.equals("id_name")) {
                        data.setName(value);
                    }
                    else if (code.equals("id_num")) {
                        data.setIDCardNumber(value);
                    }
                    // Runs even when the code matches neither field. In that case the unchanged
                    // object is re-posted and the rows are rebuilt anyway.
                    user.UserProfileSubmitData.setValue(data);
                }
            });

            // The codes "id_name" and "id_num" set on these rows are the keys that onTextChanged
            // above compares against. Renaming one side without the other stops the input from
            // reaching the submit object.
            observeWhileAttached(user.UserProfileSubmitData, (data) -> {
                final List<SuperFormItemModel> superFormItems = new ArrayList<>();

                final SuperFormItemModel superFormItemInput1 = new SuperFormItemModel();
                superFormItemInput1.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
                superFormItemInput1.setCode("id_name");
                superFormItemInput1.setTitle("真实姓名");
                superFormItemInput1.setDetail(data.getName());
                superFormItemInput1.setHint("填写真实姓名");
                // If the stored name is null or empty, the row falls back to the value kept under
                // MMKVUtil.KEYS.TEMP_NAME. For example, a name of "" shows that stored value
                // instead. The title-bar actions apply the same fallback before validating.
                if (StringUtil.isNullOrEmpty(data.getName())) superFormItemInput1.setDetail(MMKVUtil.getString(MMKVUtil.KEYS.TEMP_NAME));
                superFormItemInput1.setMarginTop(10);
                superFormItemInput1.setUnderline(true);
                superFormItems.add(superFormItemInput1);

                final SuperFormItemModel superFormItemInput2 = new SuperFormItemModel();
                superFormItemInput2.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
                superFormItemInput2.setCode("id_num");
                superFormItemInput2.setTitle("身份证号");
                superFormItemInput2.setDetail(data.getIDCardNumber());
                // Same fallback as the name row, using the TEMP_IDNUM key. The preceding setDetail
                // is overwritten in both branches.
                if (StringUtil.isNullOrEmpty(data.getIDCardNumber())) {
                    superFormItemInput2.setDetail(MMKVUtil.getString(MMKVUtil.KEYS.TEMP_IDNUM));
                }
                else {
                    superFormItemInput2.setDetail(data.getIDCardNumber());
                }
                superFormItemInput2.setHint("填写真实身份证号");
                superFormItemInput2.setUnderline(true);
                superFormItems.add(superFormItemInput2);

                final SuperFormItemModel superFormItemLink1 = new SuperFormItemModel();
                superFormItemLink1.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                superFormItemLink1.setTitle("证件照片");
                // The photo row checks only the two image entries. Its state can read
                // "photographed" even while the name or number is still missing.
                if (data.getIDCardImages().size() == 2
                        && !data.getIDCardImages().get(0).equals("")
                        && !data.getIDCardImages().get(1).equals("")) {
                    superFormItemLink1.setDetail("已拍照");
                    superFormItemLink1.setDetailTextColor(R.color.colorPrimary);
                }
                else {
                    superFormItemLink1.setDetail("未上传");
                }
                superFormItemLink1.setRoute(true);
                // Links to the upload screen, which fills the two entries of getIDCardImages().
                superFormItemLink1.setRouteUrl("user/edit/cert/id/upload");
                superFormItems.add(superFormItemLink1);

                superFormComponent.setItems(superFormItems);
            });
        }
        else if (AppUtil.getRouter().getToUrl().equals("user/edit/basic")) {
            // Picker callbacks receive positions, not keys. Each position is mapped back to a key
            // by indexing the same base-data list that the row builder used to fill the picker.
            // This works because both sides take items in list order, so position i shows
            // inits.get(i).value and stores inits.get(i).key.
            superFormComponent.getAdapter().setEventListener(new SuperFormAdapter.EventListener() {
                @Override
                public void onOptionPickerSelected(String code, int index1, String value1, int index2, String value2, int index3, String value3) {
                    final UserSubmitMyProfileDataRequest data = user.UserProfileSubmitData.getValue();
                    if (code.equals("user_edit_sex")) {
                        // For example, with Sex = [{key "k0", value "v0"}, {key "k1", value
                        // "v1"}], picking the second option gives index1 = 1 and stores "k1". The
                        // picker shows values, but the submit object holds keys.
                        data.setSex(user.UserProfileBaseData.getValue().Sex.get(index1).key);
                    }
                    else if (code.equals("user_edit_nation")) {
                        data.setNation(user.UserProfileBaseData.getValue().Nation.get(index1).key);
                    }
                    else if (code.equals("user_edit_political")) {
                        data.setPolitical(user.UserProfileBaseData.getValue().Political.get(index1).key);
                    }
                    else if (code.equals("user_edit_education")) {
                        data.setEducation(user.UserProfileBaseData.getValue().Education.get(index1).key);
                    }
                    else if (code.equals("user_edit_professional")) {
                        data.setProfessional(user.UserProfileBaseData.getValue().Professional.get(index1).key);
                    }
                    else if (code.equals("user_edit_household")) {
                        data.setHouseholdProvince(user.UserProfileBaseData.getValue().HouseholdProvince.get(index1).key);
                    }
                    user.UserProfileSubmitData.setValue(data);
                }

                @Override
                public void onDatePickerSelected(String code, Date dateTime, String value) {
                    // The formatted string value from the picker is stored, not the Date, and each
                    // code routes to its own time field.
                    final UserSubmitMyProfileDataRequest data = user.UserProfileSubmitData.getValue();
                    if (code.equals("user_edit_birth")) {
                        data.setTimeBrith(value);
                    }
                    else if (code.equals("user_edit_grad_time")) {
                        data.setTimeGraduation(value);
                    }
                    else if (code.equals("user_edit_reg_time")) {
                        data.setTimeReg(value);
                    }
                    user.UserProfileSubmitData.setValue(data);
                }

                @Override
                public void onTextChanged(String code, String value) {
                    // Only the two free-text rows of this screen are handled. Other codes fall
                    // through to the re-post unchanged.
                    final UserSubmitMyProfileDataRequest data = user.UserProfileSubmitData.getValue();
                    if (code.equals("user_edit_grad_school")) {
                        data.setGraduationSchool(value);
                    }
                    else if (code.equals("user_edit_reg_company")) {
                        data.setRegCompany(value);
                    }
                    user.UserProfileSubmitData.setValue(data);
                }
            });

            // Reads UserProfileBaseData at every rebuild. The option lists (Sex, Nation,
            // Political, Education, Professional, HouseholdProvince) must already be loaded before
            // this screen is shown.
            observeWhileAttached(user.UserProfileSubmitData, (data) -> {
                final List<SuperFormItemModel> superFormItems = new ArrayList<>();
                final UserGetMyProfileBaseDataResponseData baseData = user.UserProfileBaseData.getValue();

                final SuperFormItemModel superFormSelect0 = new SuperFormItemModel();
                superFormSelect0.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                superFormSelect0.setCode("user_edit_sex");
                superFormSelect0.setTitle("性别");
                superFormSelect0.setRequired(true);
                // The first loop collects the display values, in list order, for the picker. The
                // second loop finds the currently stored key in order to set the row text and the
                // initial picker position.
                List<String> items = new ArrayList<>();
                List<UserGetMyProfileBaseDataResponseDataKeyValue> inits = baseData.Sex;
                for (int i = 0; i < inits.size(); i++) {
                    items.add(inits.get(i).value);
                }
                // Each non-matching item writes the placeholder, and a match overwrites it and
                // stops the loop. With stored key "k1" in [k0, k1], the detail goes "请选择", then
                // "v1", with pick index 1. With an unknown key, it ends as the placeholder. An
                // empty list sets no detail at all.
                for (int i = 0; i < inits.size(); i++) {
                    UserGetMyProfileBaseDataResponseDataKeyValue _item = inits.get(i);
                    if (_item.key.equals(data.getSex()))  {
                        superFormSelect0.setDetail(_item.value);
                        superFormSelect0.setOptionPickerIdx1(i);
                        break;
                    }
                    else {
                        superFormSelect0.setDetail("请选择");
                    }
                }
                superFormSelect0.setMarginTop(10);
                superFormSelect0.setOptionPicker(true);
                superFormSelect0.setOptionPickerItems1(items);
                superFormItems.add(superFormSelect0);

                final SuperFormItemModel superFormSelect1 = new SuperFormItemModel();
                superFormSelect1.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                superFormSelect1.setCode("user_edit_birth");
                superFormSelect1.setTitle("出生年月");
                superFormSelect1.setRequired(true);
                // A date counts as present only if, once trimmed, it is non-blank. A value of "  "
                // shows the placeholder.
                if (data.getTimeBrith() != null && !data.getTimeBrith().trim().isEmpty()) {
                    superFormSelect1.setDetail(data.getTimeBrith());
                }
                else {
                    superFormSelect1.setDetail("请选择");
                }
                superFormSelect1.setDatePicker(true);
                superFormItems.add(superFormSelect1);

                // Unlike the neighbouring rows, this row is not given the required flag. The same
                // holds for the registration time and company rows below.
                final SuperFormItemModel superFormSelect2 = new SuperFormItemModel();
                superFormSelect2.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                superFormSelect2.setCode("user_edit_nation");
                superFormSelect2.setTitle("民族");
                // A fresh list is needed for each row. Clearing and reusing the earlier one would
                // change the option list already handed to the previous row.
                items = new ArrayList<>();
                inits = baseData.Nation;
                for (int i = 0; i < inits.size(); i++) {
                    items.add(inits.get(i).value);
                }
                for (int i = 0; i < inits.size(); i++) {
                    UserGetMyProfileBaseDataResponseDataKeyValue _item = inits.get(i);
                    if (_item.key.equals(data.getNation()))  {
                        superFormSelect2.setDetail(_item.value);
                        superFormSelect2.setOptionPickerIdx1(i);
                        break;
                    }
                    else {
                        superFormSelect2.setDetail("请选择");
                    }
                }
                superFormSelect2.setOptionPicker(true);
                superFormSelect2.setOptionPickerItems1(items);
                superFormItems.add(superFormSelect2);

                final SuperFormItemModel superFormSelect3 = new SuperFormItemModel();
                superFormSelect3.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                superFormSelect3.setCode("user_edit_political");
                superFormSelect3.setTitle("政治面貌");
                superFormSelect3.setRequired(true);
                items = new ArrayList<>();
                inits = baseData.Political;
                for (int i = 0; i < inits.size(); i++) {
                    items.add(inits.get(i).value);
                }
                for (int i = 0; i < inits.size(); i++) {
                    UserGetMyProfileBaseDataResponseDataKeyValue _item = inits.get(i);
                    if (_item.key.equals(data.getPolitical()))  {
                        superFormSelect3.setDetail(_item.value);
                        superFormSelect3.setOptionPickerIdx1(i);
                        break;
                    }
                    else {
                        superFormSelect3.setDetail("请选择");
                    }
                }
                superFormSelect3.setOptionPicker(true);
                superFormSelect3.setOptionPickerItems1(items);
                superFormItems.add(superFormSelect3);

                final SuperFormItemModel superFormSelect4 = new SuperFormItemModel();
                superFormSelect4.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                superFormSelect4.setCode("user_edit_education");
                superFormSelect4.setTitle("学历");
                superFormSelect4.setRequired(true);
                items = new ArrayList<>();
                inits = baseData.Education;
                for (int i = 0; i < inits.size(); i++) {
                    items.add(inits.get(i).value);
                }
                for (int i = 0; i < inits.size(); i++) {
                    UserGetMyProfileBaseDataResponseDataKeyValue _item = inits.get(i);
                    if (_item.key.equals(data.getEducation()))  {
                        superFormSelect4.setDetail(_item.value);
                        superFormSelect4.setOptionPickerIdx1(i);
                        break;
                    }
                    else {
                        superFormSelect4.setDetail("请选择");
                    }
                }
                superFormSelect4.setOptionPicker(true);
                superFormSelect4.setOptionPickerItems1(items);
                superFormItems.add(superFormSelect4);

                final SuperFormItemModel superFormSelect5 = new SuperFormItemModel();
                superFormSelect5.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                superFormSelect5.setCode("user_edit_professional");
                superFormSelect5.setTitle("所学专业");
                superFormSelect5.setRequired(true);
                items = new ArrayList<>();
                inits = baseData.Professional;
                for (int i = 0; i < inits.size(); i++) {
                    items.add(inits.get(i).value);
                }
                for (int i = 0; i < inits.size(); i++) {
                    UserGetMyProfileBaseDataResponseDataKeyValue _item = inits.get(i);
                    if (_item.key.equals(data.getProfessional()))  {
                        superFormSelect5.setDetail(_item.value);
                        superFormSelect5.setOptionPickerIdx1(i);
                        break;
                    }
                    else {
                        superFormSelect5.setDetail("请选择");
                    }
                }
                superFormSelect5.setOptionPicker(true);
                superFormSelect5.setOptionPickerItems1(items);
                superFormItems.add(superFormSelect5);

                final SuperFormItemModel superFormInput1 = new SuperFormItemModel();
                superFormInput1.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
                superFormInput1.setCode("user_edit_grad_school");
                superFormInput1.setTitle("毕业学校");
                superFormInput1.setRequired(true);
                // Free-text rows show the stored text if present, and otherwise only a hint. The
                // detail is left unset rather than set to a placeholder.
                if (data.getGraduationSchool() != null && !data.getGraduationSchool().trim().isEmpty()) {
                    superFormInput1.setDetail(data.getGraduationSchool());
                }
                else {
                    superFormInput1.setHint("请填写院校");
                }
                superFormItems.add(superFormInput1);

                final SuperFormItemModel superFormSelect6 = new SuperFormItemModel();
                superFormSelect6.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                superFormSelect6.setCode("user_edit_grad_time");
                superFormSelect6.setTitle("毕业时间");
                superFormSelect6.setRequired(true);
                // The graduation date follows the same non-blank rule as the birth date, and its
                // code is handled in onDatePickerSelected.
                if (data.getTimeGraduation() != null && !data.getTimeGraduation().trim().isEmpty()) {
                    superFormSelect6.setDetail(data.getTimeGraduation());
                }
                else {
                    superFormSelect6.setDetail("请选择");
                }
                superFormSelect6.setDatePicker(true);
                superFormItems.add(superFormSelect6);

                final SuperFormItemModel superFormSelect7 = new SuperFormItemModel();
                superFormSelect7.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                superFormSelect7.setCode("user_edit_household");
                superFormSelect7.setTitle("户籍所在地");
                superFormSelect7.setRequired(true);
                items = new ArrayList<>();
                // The household row keeps a single picker level even though it is a place. Only
                // the practice-area row below uses the three-level picker.
                inits = baseData.HouseholdProvince;
                for (int i = 0; i < inits.size(); i++) {
                    items.add(inits.get(i).value);
                }
                for (int i = 0; i < inits.size(); i++) {
                    UserGetMyProfileBaseDataResponseDataKeyValue _item = inits.get(i);
                    if (_item.key.equals(data.getHouseholdProvince()))  {
                        superFormSelect7.setDetail(_item.value);
                        superFormSelect7.setOptionPickerIdx1(i);
                        break;
                    }
                    else {
                        superFormSelect7.setDetail("请选择");
                    }
                }
                superFormSelect7.setOptionPicker(true);
                superFormSelect7.setOptionPickerItems1(items);
                superFormItems.add(superFormSelect7);

                final SuperFormItemModel superFormSelect8 = new SuperFormItemModel();
                superFormSelect8.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                superFormSelect8.setCode("user_edit_reg_time");
                superFormSelect8.setTitle("注册时间");
                // The registration time is an optional date with the same display rule as the
                // other dates.
                if (data.getTimeReg() != null && !data.getTimeReg().trim().isEmpty()) {
                    superFormSelect8.setDetail(data.getTimeReg());
                }
                else {
                    superFormSelect8.setDetail("请选择");
                }
                superFormSelect8.setDatePicker(true);
                superFormItems.add(superFormSelect8);

                final SuperFormItemModel superFormInput2 = new SuperFormItemModel();
                superFormInput2.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
                superFormInput2.setCode("user_edit_reg_company");
                superFormInput2.setTitle("注册单位");
                if (data.getRegCompany() != null && !data.getRegCompany().trim().isEmpty()) {
                    superFormInput2.setDetail(data.getRegCompany());
                }
                else {
                    superFormInput2.setHint("填写注册单位");
                }
                superFormItems.add(superFormInput2);

                superFormComponent.setItems(superFormItems);
            });
        }
        else if (AppUtil.getRouter().getToUrl().equals("user/edit/work")) {
            // The work screen handles all three event types. Range and type are single-level
            // pickers, the practice area is a three-level picker, and there are three text fields.
            superFormComponent.getAdapter().setEventListener(new SuperFormAdapter.EventListener() {
                @Override
                public void onOptionPickerSelected(String code, int index1, String value1, int index2, String value2, int index3, String value3) {
                    final UserSubmitMyProfileDataRequest data = user.UserProfileSubmitData.getValue();
                    if (code.equals("user_edit_pratic_range")) {
                        // Index-to-key mapping, relying on the PraticRange order used when the
                        // picker items are built below.
                        data.setPraticRange(user.UserProfileBaseData.getValue().PraticRange.get(index1).key);
                    }
                    else if (code.equals("user_edit_pratic_type")) {
                        data.setPraticType(user.UserProfileBaseData.getValue().PraticType.get(index1).key);
                    }
                    else if (code.equals("user_edit_pratic_area")) {
                        // The three picked names are matched level by level, each under its parent,
                        // and the district's ID is stored. If none matches, PraticArea keeps its
                        // previous value.
                        List<UserGetMyProfileBaseDataResponseDataNodeItem> areas = user.UserProfileBaseData.getValue().PraticArea;
                        // Each level rescans the whole flat PraticArea list, so names are resolved
                        // by kind and parent link rather than by position. If several districts
                        // match, the last one scanned is the one kept.
                        for (UserGetMyProfileBaseDataResponseDataNodeItem item1 : areas) {
                            if (item1.name.equals(value1) && item1.kind.equals("1")) {
                                for (UserGetMyProfileBaseDataResponseDataNodeItem item2 : areas) {
                                    if (item2.name.equals(value2) && item2.kind.equals("2") && item2.ParentID.equals(item1.ID)) {
                                        for (UserGetMyProfileBaseDataResponseDataNodeItem item3 : areas) {
                                            if (item3.name.equals(value3) && item3.kind.equals("3") && item3.ParentID.equals(item2.ID)) {
                                                data.setPraticArea(item3.ID);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Re-posts on every picker event, including an area pick that matched nothing,
                    // so the rows are rebuilt either way.
                    user.UserProfileSubmitData.setValue(data);
                }

                @Override
                public void onDatePickerSelected(String code, Date dateTime, String value) {
                    final UserSubmitMyProfileDataRequest data = user.UserProfileSubmitData.getValue();
                    // The work date is the only date on this screen.
                    if (code.equals("user_edit_work_time")) {
                        data.setTimeWork(value);
                    }
                    user.UserProfileSubmitData.setValue(data);
                }

                @Override
                public void onTextChanged(String code, String value) {
                    // Three free-text rows, matched by the codes set in the row builder below.
                    final UserSubmitMyProfileDataRequest data = user.UserProfileSubmitData.getValue();
                    if (code.equals("user_edit_company")) {
                        data.setCompany(value);
                    }
                    else if (code.equals("user_edit_job")) {
                        data.setCompanyJob(value);
                    }
                    else if (code.equals("user_edit_phone")) {
                        data.setOwnTelephone(value);
                    }
                    user.UserProfileSubmitData.setValue(data);
                }
            });

            observeWhileAttached(user.UserProfileSubmitData, (data) -> {
                final List<SuperFormItemModel> superFormItems = new ArrayList<>();
                // This screen needs PraticRange, PraticType and PraticArea from the loaded base
                // data.
                final UserGetMyProfileBaseDataResponseData baseData = user.UserProfileBaseData.getValue();

                final SuperFormItemModel superFormSelect1 = new SuperFormItemModel();
                superFormSelect1.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                superFormSelect1.setCode("user_edit_work_time");
                superFormSelect1.setTitle("工作时间");
                superFormSelect1.setRequired(true);
                if (data.getTimeWork() != null && !data.getTimeWork().trim().isEmpty()) {
                    superFormSelect1.setDetail(data.getTimeWork());
                }
                else {
                    superFormSelect1.setDetail("请选择");
                }
                superFormSelect1.setDatePicker(true);
                superFormSelect1.setMarginTop(10);
                superFormItems.add(superFormSelect1);

                final SuperFormItemModel superFormSelect2 = new SuperFormItemModel();
                superFormSelect2.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                superFormSelect2.setCode("user_edit_pratic_range");
                superFormSelect2.setTitle("执业范围");
                superFormSelect2.setRequired(true);
                List<String> items = new ArrayList<>();
                List<UserGetMyProfileBaseDataResponseDataKeyValue> inits = baseData.PraticRange;
                for (int i = 0; i < inits.size(); i++) {
                    items.add(inits.get(i).value);
                }
                for (int i = 0; i < inits.size(); i++) {
                    UserGetMyProfileBaseDataResponseDataKeyValue _item = inits.get(i);
                    if (_item.key.equals(data.getPraticRange()))  {
                        superFormSelect2.setDetail(_item.value);
                        superFormSelect2.setOptionPickerIdx1(i);
                        break;
                    }
                    else {
                        superFormSelect2.setDetail("请选择");
                    }
                }
                superFormSelect2.setOptionPicker(true);
                superFormSelect2.setOptionPickerItems1(items);
                superFormItems.add(superFormSelect2);

                final SuperFormItemModel superFormSelect3 = new SuperFormItemModel();
                superFormSelect3.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                superFormSelect3.setCode("user_edit_pratic_type");
                superFormSelect3.setTitle("执业类型");
                superFormSelect3.setRequired(true);
                items = new ArrayList<>();
                inits = baseData.PraticType;
                for (int i = 0; i < inits.size(); i++) {
                    items.add(inits.get(i).value);
                }
                for (int i = 0; i < inits.size(); i++) {
                    UserGetMyProfileBaseDataResponseDataKeyValue _item = inits.get(i);
                    if (_item.key.equals(data.getPraticType()))  {
                        superFormSelect3.setDetail(_item.value);
                        superFormSelect3.setOptionPickerIdx1(i);
                        break;
                    }
                    else {
                        superFormSelect3.setDetail("请选择");
                    }
                }
                superFormSelect3.setOptionPicker(true);
                superFormSelect3.setOptionPickerItems1(items);
                superFormItems.add(superFormSelect3);

                // Turns the flat area list into the three aligned lists a three-level picker
                // expects. zoneItems1[i] is a kind-1 name, zoneItems2[i] holds that node's kind-2
                // children, and zoneItems3[i][j] holds the kind-3 children of the j-th of those.
                List<String> zoneItems1 = new ArrayList<>();
                List<List<String>> zoneItems2 = new ArrayList<>();
                List<List<List<String>>> zoneItems3 = new ArrayList<>();
                for (UserGetMyProfileBaseDataResponseDataNodeItem item1 : baseData.PraticArea) {
                    if (item1.kind.equals("1")) {
                        zoneItems1.add(item1.name);
                        // Despite the names, _zoneItems2 collects second-level names for the
                        // current top node, while _zoneItems3 collects one list of third-level
                        // names per second-level node.
                        List<List<String>> _zoneItems3 = new ArrayList<>();
                        List<String> _zoneItems2 = new ArrayList<>();
                        for (UserGetMyProfileBaseDataResponseDataNodeItem item2 : baseData.PraticArea) {
                            if (item2.ParentID.equals(item1.ID) && item2.kind.equals("2")) {
                                _zoneItems2.add(item2.name);
                                List<String> _zoneItems1 = new ArrayList<>();
                                for (UserGetMyProfileBaseDataResponseDataNodeItem item3 : baseData.PraticArea) {
                                    if (item3.ParentID.equals(item2.ID) && item3.kind.equals("3")) {
                                        _zoneItems1.add(item3.name);
                                    }
                                }
                                // A list is added for every second-level node, even an empty one.
                                // This keeps zoneItems3[i][j] aligned with zoneItems2[i][j].
                                _zoneItems3.add(_zoneItems1);
                            }
                        }
                        // Both lists are added once for every kind-1 node, including one with no
                        // children, so all three structures share the same outer index.
                        zoneItems2.add(_zoneItems2);
                        zoneItems3.add(_zoneItems3);
                    }
                }
                final SuperFormItemModel superFormSelect4 = new SuperFormItemModel();
                superFormSelect4.setItemViewType(SuperFormAdapter.ITEM_SELECT1);
                superFormSelect4.setCode("user_edit_pratic_area");
                superFormSelect4.setTitle("执业地区");
                superFormSelect4.setRequired(true);
                // The stored area ID is shown only if it is exactly 6 characters long. Its first 2
                // characters are looked up as a first-level ID, its first 4 as a second-level ID,
                // and the whole string as the third-level ID. For example, "123456" looks up "12",
                // "1234" and "123456", and joins the names found with spaces.
                if (data.getPraticArea() != null && !data.getPraticArea().trim().isEmpty() && data.getPraticArea().length() == 6) {
                    StringBuilder zoneText1 = new StringBuilder();
                    for (UserGetMyProfileBaseDataResponseDataNodeItem item1 : baseData.PraticArea) {
                        if (item1.ID.equals(data.getPraticArea().substring(0,2))) {
                            zoneText1.append(item1.name);
                            zoneText1.append(" ");
                            break;
                        }
                    }
                    for (UserGetMyProfileBaseDataResponseDataNodeItem item2 : baseData.PraticArea) {
                        if (item2.ID.equals(data.getPraticArea().substring(0,4))) {
                            zoneText1.append(item2.name);
                            zoneText1.append(" ");
                            break;
                        }
                    }
                    for (UserGetMyProfileBaseDataResponseDataNodeItem item3 : baseData.PraticArea) {
                        if (item3.ID.equals(data.getPraticArea())) {
                            zoneText1.append(item3.name);
                            break;
                        }
                    }
                        // A prefix that matches no node simply leaves its name out. An ID whose
                        // parts all miss produces an empty detail rather than the placeholder.
                        superFormSelect4.setDetail(zoneText1.toString());
                }
                else {
                    superFormSelect4.setDetail("请选择");
                }
                // The picker gets all three levels. The callback above receives the chosen names
                // as value1 to value3 and maps them back to an ID.
                superFormSelect4.setOptionPicker(true);
                superFormSelect4.setOptionPickerItems1(zoneItems1);
                superFormSelect4.setOptionPickerItems2(zoneItems2);
                superFormSelect4.setOptionPickerItems3(zoneItems3);
                superFormItems.add(superFormSelect4);

                final SuperFormItemModel superFormInput1 = new SuperFormItemModel();
                superFormInput1.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
                superFormInput1.setCode("user_edit_company");
                superFormInput1.setTitle("执业单位");
                // Company, job and phone rows follow the same rule: stored non-blank text as the
                // detail, otherwise a hint.
                if (data.getCompany() != null && !data.getCompany().trim().isEmpty()) {
                    superFormInput1.setDetail(data.getCompany());
                }
                else {
                    superFormInput1.setHint("填写单位");
                }
                superFormItems.add(superFormInput1);

                final SuperFormItemModel superFormInput2 = new SuperFormItemModel();
                superFormInput2.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
                superFormInput2.setCode("user_edit_job");
                superFormInput2.setTitle("现工作岗位");
                if (data.getCompanyJob() != null && !data.getCompanyJob().trim().isEmpty()) {
                    superFormInput2.setDetail(data.getCompanyJob());
                }
                else {
                    superFormInput2.setHint("填写工作岗位");
                }
                superFormItems.add(superFormInput2);

                final SuperFormItemModel superFormInput3 = new SuperFormItemModel();
                superFormInput3.setItemViewType(SuperFormAdapter.ITEM_INPUT1);
                superFormInput3.setCode("user_edit_phone");
                superFormInput3.setTitle("电话号码");
                if (data.getOwnTelephone() != null && !data.getOwnTelephone().trim().isEmpty()) {
                    superFormInput3.setDetail(data.getOwnTelephone());
                }
                else {
                    superFormInput3.setHint("填写电话号码");
                }
                superFormItems.add(superFormInput3);

                // Pushes the rebuilt rows, including the freshly built area tree, on every change
                // to the submit data.
                superFormComponent.setItems(superFormItems);
            });
        }
    }

    /**
     * Picks the title-bar variant, its texts and its click handling by target URL. The first check
     * stands alone, and the second starts its own if/else chain, so the cert URL matches only the
     * first block. For any URL outside these four, titleBar is not assigned.
     */
    private void setupTitleBar() {
        if (AppUtil.getRouter().getToUrl().equals("user/edit/cert")) {
            // The bar is looked up in the root layout and made visible, rather than created here.
            titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.getCenterTextView().setText("证件绑定");
            titleBar.getRightTextView().setText("下一步");
            titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    // Left-button presses and right-text presses are tested separately, so one
                    // click runs at most the branch for its own action constant.
                    if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                        AppUtil.getRouter().back();
                    }
                    // Moving on from the cert screen requires a valid ID record and at least one
                    // of the two certificates. For example, a valid ID with neither certificate
                    // bound stops at the second check.
                    if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                        final UserSubmitMyProfileDataRequest data = user.UserProfileSubmitData.getValue();
                        if (!data.isIdValid()) {
                            showError("身份证信息必填");
                            return;
                        }

                        if (!data.isZhiYeValid() && !data.isZhiChengValid()) {
                            showError("至少绑定一类证书信息");
                            return;
                        }

                        AppUtil.getRouter().pushFragment("user/edit/basic");
                    }
                }
            });
        }

        if (AppUtil.getRouter().getToUrl().equals("user/edit/cert/id")) {
            // The ID-entry screen uses the variant without right-hand text. Its right-text branch
            // below is written for ACTION_RIGHT_TEXT all the same.
            titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_none);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.getCenterTextView().setText("身份证");
            titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    // The back button on this screen does not leave unconditionally. It first
                    // fills blanks from the temporary stored values, then leaves only if the name,
                    // the ID number and both photos pass.
                    if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                        final UserSubmitMyProfileDataRequest data = user.UserProfileSubmitData.getValue();

                        // The blank fallback is applied to the shared object itself, so the stored
                        // temporary values become part of the submit data.
                        if (StringUtil.isNullOrEmpty(data.getName())) {
                            data.setName(MMKVUtil.getString(MMKVUtil.KEYS.TEMP_NAME));
                        }
                        if (StringUtil.isNullOrEmpty(data.getIDCardNumber())) {
                            data.setIDCardNumber(MMKVUtil.getString(MMKVUtil.KEYS.TEMP_IDNUM));
                        }

                        if (data.getName().equals("")) {
                            showError("请填写真实姓名");
                            return;
                        }
                        // ValidateUtil returns an empty string when the number passes, and
                        // otherwise a message that is shown as is.
                        String validateIdNum = ValidateUtil.IdentityCardVerification(data.getIDCardNumber());
                        if (!validateIdNum.equals("")) {
                            showError(validateIdNum);
                            return;
                        }
                        // Indexes positions 0 and 1 directly, so the image list must hold at least
                        // two entries when this runs.
                        if (data.getIDCardImages().get(0).equals("")) {
                            showError("请上传身份证正面照");
                            return;
                        }
                        if (data.getIDCardImages().get(1).equals("")) {
                            showError("请上传身份证反面照");
                            return;
                        }

                        AppUtil.getRouter().back();
                    }
                    // The forward path checks only that the ID number is 18 characters long, not
                    // ValidateUtil's rules. It checks the image count explicitly before indexing,
                    // and then pushes the cert overview.
                    if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                        final UserSubmitMyProfileDataRequest data = user.UserProfileSubmitData.getValue();

                        if (StringUtil.isNullOrEmpty(data.getName())) {
                            data.setName(MMKVUtil.getString(MMKVUtil.KEYS.TEMP_NAME));
                        }
                        if (StringUtil.isNullOrEmpty(data.getIDCardNumber())) {
                            data.setIDCardNumber(MMKVUtil.getString(MMKVUtil.KEYS.TEMP_IDNUM));
                        }

                        if (data.getName() == null || data.getName().isEmpty()) {
                            showError("请填写真实姓名");
                            return;
                        }

                        // For example, a 15-character number fails here with the 18-digit message,
                        // even though ValidateUtil is never consulted on this path.
                        if (data.getIDCardNumber() == null || data.getIDCardNumber().isEmpty() || data.getIDCardNumber().length() != 18) {
                            showError("请填写18位身份证号");
                            return;
                        }

                        if (data.getIDCardImages().size() != 2 || data.getIDCardImages().get(0).equals("") || data.getIDCardImages().get(1).equals("")) {
                            showError("请上传身份证照片");
                            return;
                        }

                        AppUtil.getRouter().pushFragment("user/edit/cert");
                    }
                }
            });
        }
        else if (AppUtil.getRouter().getToUrl().equals("user/edit/basic")) {
            // The basic step reuses the bar variant with right-hand text.
            titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.getCenterTextView().setText("基本情况");
            titleBar.getRightTextView().setText("下一步");
            titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                        AppUtil.getRouter().back();
                    }
                    // Moves to the work step without checking the rows marked required.
                    if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                        AppUtil.getRouter().pushFragment("user/edit/work");
                    }
                }
            });
        }
        else if (AppUtil.getRouter().getToUrl().equals("user/edit/work")) {
            // The final step labels its right-hand text "完成" (done) and submits instead of
            // navigating directly.
            titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.getCenterTextView().setText("工作及联系信息");
            titleBar.getRightTextView().setText("完成");
            titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                        AppUtil.getRouter().back();
                    }
                    if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                        // An empty value under USER_IDNum selects the full-profile submission and
                        // a jump to the home route. Otherwise only the basic profile is sent and
                        // the router goes back to "user/detail".
                        if(MMKVUtil.getString(MMKVUtil.KEYS.USER_IDNum).equals("")){
                            showLoading("正在提交");
                            user.submitUserFullProfileData(new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    // HomeIndex is set to 4 before "home" is pushed, so the value
                                    // is already in place when that route is shown.
                                    AppUtil.getRouter().HomeIndex.setValue(4);
                                    AppUtil.getRouter().pushFragment("home");
                                    // The loading indicator is hidden only after navigation has
                                    // been started.
                                    hideLoading();
                                }

                                @Override
                                public void onError(String mesg) {
                                    // onError shows the message supplied by the store, while
                                    // onFailed shows a fixed retry message.
                                    showError(mesg);
                                }

                                @Override
                                public void onFailed() {
                                    showError("提交失败, 请重试");
                                }
                            });
                        }
                        else {
                            showLoading("正在提交");
                            user.submitUserBasicProfileData(new BaseStore.CallBack() {
                                @Override
                                public void onSuccess() {
                                    // Returns to the named "user/detail" route instead of popping
                                    // a single step.
                                    AppUtil.getRouter().back("user/detail");
                                    hideLoading();
                                }

                                @Override
                                public void onError(String mesg) {
                                    showError(mesg);
                                }

                                @Override
                                public void onFailed() {
                                    showError("提交失败, 请重试");
                                }
                            });
                        }
                    }
                }
            });
        }
    }
}
