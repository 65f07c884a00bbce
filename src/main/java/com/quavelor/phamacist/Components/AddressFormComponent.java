/*
 * Builds an address-entry form as a vertical Flexbox of six fixed-height rows: a default-address
 * toggle, name and phone inputs, a region picker row, a zip code input and a detail-address input.
 * Text watchers copy every edit into the matching String field, so the getters return what the
 * user last typed without reading the views. The setters push values the other way, which needs
 * render() to have run first because the view fields are assigned only there. setAreaData() must
 * come after render() and before setRegionCode(): it builds the three-level province/city/district
 * picker, wires it to the region row, and supplies the list that region codes are resolved
 * against.
 */
package com.quavelor.phamacist.Components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.quavelor.phamacist.Dtos.CommonGetAreaDataResponseDataItem;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A form component whose root is a column FlexboxLayout; it holds the entered values as plain
 * fields that mirror the input views.
 */
public class AddressFormComponent extends BaseComponent<FlexboxLayout> {
    private String addressId;
    private boolean isDefault;
    private String userName;
    private String contactPhone;
    private String regionCode;
    private String contactAddress;
    private String zipCode;

    private ImageView ivItem1CheckBox;
    private EditText etItem2Detail;
    private EditText etItem3Detail;
    private TextView tvItem4Detail;
    private EditText etItem5Detail;
    private EditText etItem6Detail;

    private ConstraintLayout item4;


    /**
     * Flat list of area records, each with an ID, ParentID, name and a kind of "1", "2" or "3";
     * the picker tree and the region-name lookups are both derived from it.
     */
    private List<CommonGetAreaDataResponseDataItem> areaData;

    public AddressFormComponent(Context context) {
        super(context);
    }

    /**
     * Inflates each row with a null parent, so each row has no layout params until it is added to
     * the flexbox; for that reason every row is added first and only then cast to
     * FlexboxLayout.LayoutParams and given its 50dp height.
     */
    @Override
    public void render() {
        FlexboxLayout fl = new FlexboxLayout(getContext());
        fl.setFlexDirection(FlexDirection.COLUMN);

        ConstraintLayout item1 = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.com_address_form_item3, null);
        TextView tvDefault = item1.findViewById(R.id.com_address_form_item3_tv_default);
        ivItem1CheckBox = item1.findViewById(R.id.com_address_form_item3_iv_checkbox);
        // The whole label toggles the flag and swaps the checkbox image, so the field and the icon
        // stay in step.
        tvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isDefault = !isDefault;
                if (isDefault) {
                    ivItem1CheckBox.setImageResource(R.drawable.apply_btn_checkbox_on);
                } else {
                    ivItem1CheckBox.setImageResource(R.drawable.apply_btn_checkbox_off);
                }
            }
        });
        fl.addView(item1);
        FlexboxLayout.LayoutParams item1LayoutParams = (FlexboxLayout.LayoutParams) item1.getLayoutParams();
        item1LayoutParams.height = dp2px(50);

        ConstraintLayout item2 = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.com_address_form_item1, null);
        TextView tvItem2Title = item2.findViewById(R.id.com_resume_form_item1_tv_title);
        etItem2Detail = item2.findViewById(R.id.com_resume_form_item1_et_detail);
        tvItem2Title.setText("姓名");
        etItem2Detail.setHint("请输入收件人姓名");
        // afterTextChanged fires on every edit, including edits made by setText in the setters
        // below, so the field always matches the visible text.
        etItem2Detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                userName = editable.toString();
            }
        });
        fl.addView(item2);
        FlexboxLayout.LayoutParams item2LayoutParams = (FlexboxLayout.LayoutParams) item2.getLayoutParams();
        item2LayoutParams.height = dp2px(50);

        ConstraintLayout item3 = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.com_address_form_item1, null);
        TextView tvItem3Title = item3.findViewById(R.id.com_resume_form_item1_tv_title);
        etItem3Detail = item3.findViewById(R.id.com_resume_form_item1_et_detail);
        tvItem3Title.setText("联系电话");
        etItem3Detail.setHint("请输入收件人联系电话");
        etItem3Detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                contactPhone = editable.toString();
            }
        });
        fl.addView(item3);
        FlexboxLayout.LayoutParams item3LayoutParams = (FlexboxLayout.LayoutParams) item3.getLayoutParams();
        item3LayoutParams.height = dp2px(50);

        // The region row is kept in a field because setAreaData() attaches the picker's click
        // handler to it later; until then tapping it does nothing.
        item4 = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.com_address_form_item2, null);
        tvItem4Detail = item4.findViewById(R.id.com_resume_form_item2_tv_detail);
        fl.addView(item4);
        FlexboxLayout.LayoutParams item4LayoutParams = (FlexboxLayout.LayoutParams) item4.getLayoutParams();
        item4LayoutParams.height = dp2px(50);

        ConstraintLayout item6 = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.com_address_form_item1, null);
        TextView tvItem6Title = item6.findViewById(R.id.com_resume_form_item1_tv_title);
        etItem6Detail = item6.findViewById(R.id.com_resume_form_item1_et_detail);
        tvItem6Title.setText("邮编");
        etItem6Detail.setHint("请输入邮政编码信息");
        etItem6Detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                zipCode = editable.toString();
            }
        });
        fl.addView(item6);
        FlexboxLayout.LayoutParams item6LayoutParams = (FlexboxLayout.LayoutParams) item6.getLayoutParams();
        item6LayoutParams.height = dp2px(50);

        // The detail-address row is added last, and its underline is hidden.
        ConstraintLayout item5 = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.com_address_form_item1, null);
        TextView tvItem5Title = item5.findViewById(R.id.com_resume_form_item1_tv_title);
        etItem5Detail = item5.findViewById(R.id.com_resume_form_item1_et_detail);
        View vItem5Underline = item5.findViewById(R.id.com_resume_form_item1_v_underline);
        vItem5Underline.setVisibility(View.GONE);
        tvItem5Title.setText("详细地址");
        etItem5Detail.setHint("请输入详细地址信息");
        etItem5Detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                contactAddress = editable.toString();
            }
        });
        fl.addView(item5);
        FlexboxLayout.LayoutParams item5LayoutParams = (FlexboxLayout.LayoutParams) item5.getLayoutParams();
        item5LayoutParams.height = dp2px(50);

        setRootView(fl);
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Requires render() to have run, since it updates the checkbox image directly.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
        if (isDefault) {
            ivItem1CheckBox.setImageResource(R.drawable.apply_btn_checkbox_on);
        } else {
            ivItem1CheckBox.setImageResource(R.drawable.apply_btn_checkbox_off);
        }
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Setting the text also fires the watcher, which writes the same value back into userName.
     */
    public void setUserName(String userName) {
        this.userName = userName;
        etItem2Detail.setText(userName);
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
        etItem3Detail.setText(contactPhone);
    }

    public String getRegionCode() {
        return regionCode;
    }

    /**
     * Stores the code even when it is not six characters long, but only a six-character code
     * updates the label. The label is built from the 2-character province prefix, the 4-character
     * city prefix and the full code. For "110105" that gives the lookup IDs "11", "1101" and
     * "110105". Each is resolved by getAreaName(), so areaData must already be set, and an unknown
     * ID contributes an empty name.
     */
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;

        if (regionCode.length() != 6) {
            return;
        }

        String province = regionCode.substring(0, 2);
        String city = regionCode.substring(0, 4);
        String district = regionCode;

        String provinceName = getAreaName(province);
        String cityName = getAreaName(city);
        String districtName = getAreaName(district);

        tvItem4Detail.setText(provinceName + " " + cityName + " " + districtName);
        // Switches the label to black text once a region has been resolved.
        tvItem4Detail.setTextColor(AppUtil.getResources().getColor(R.color.colorBlack));
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
        etItem5Detail.setText(contactAddress);
    }

    public List<CommonGetAreaDataResponseDataItem> getAreaData() {
        return areaData;
    }

    /**
     * Builds three index-aligned lists. options1Items[i] is a province name, options2Items[i]
     * lists that province's city names, and options3Items[i][j] lists the district names of city j
     * in province i. Parent links are found by nested scans over the whole list for each province
     * and city, so the cost grows roughly with the cube of the list size. A province with no
     * cities still gets an empty city list and an empty district list, which keeps the indexes
     * aligned.
     */
    public void setAreaData(List<CommonGetAreaDataResponseDataItem> areaData) {
        this.areaData = areaData;

        List<String> options1Items = new ArrayList<>();
        List<List<String>> options2Items = new ArrayList<>();
        List<List<List<String>>> options3Items = new ArrayList<>();

        for (CommonGetAreaDataResponseDataItem a : areaData) {
            if (a.kind.equals("1")) {
                options1Items.add(a.name);

                List<List<String>> cityList = new ArrayList<>();
                List<String> city = new ArrayList<>();
                for (CommonGetAreaDataResponseDataItem b : areaData) {
                    if (b.ParentID.equals(a.ID) && b.kind.equals("2")) {
                        city.add(b.name);

                        List<String> districtList = new ArrayList<>();
                        for (CommonGetAreaDataResponseDataItem c : areaData) {
                            if (c.ParentID.equals(b.ID) && c.kind.equals("3")) {
                                districtList.add(c.name);
                            }
                        }
                        cityList.add(districtList);
                    }
                }
                options2Items.add(city);
                options3Items.add(cityList);
            }
        }

        // Maps the selected indexes back to names. It falls back to "" when the chosen province
        // has no cities or the chosen city has no districts.
        final OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String sel1 = options1Items.get(options1);
                List<String> cities = options2Items.get(options1);
                String sel2 = option2 < cities.size() ? cities.get(option2) : "";
                List<List<String>> districtsByCity = options3Items.get(options1);
                List<String> districts = option2 < districtsByCity.size() ? districtsByCity.get(option2) : new ArrayList<String>();
                String sel3 = options3 < districts.size() ? districts.get(options3) : "";
                // Finds the district record by matching names along the kind 1 → 2 → 3 parent
                // chain and calls setRegionCode() with its ID. If no record matches, for example
                // because a name came back as "", regionCode keeps its old value. If several
                // records match, the last one wins.
                for (CommonGetAreaDataResponseDataItem a : areaData) {
                    if (a.name.equals(sel1) && a.kind.equals("1")) {
                        for (CommonGetAreaDataResponseDataItem b : areaData) {
                            if (b.ParentID.equals(a.ID) && b.kind.equals("2") && b.name.equals(sel2)) {
                                for (CommonGetAreaDataResponseDataItem c : areaData) {
                                    if (c.ParentID.equals(b.ID) && c.kind.equals("3") && c.name.equals(sel3)) {
                                        setRegionCode(c.ID);
                                    }
                                }
                            }
                        }
                    }
                }
                // Overwrites the label that setRegionCode() may have set, so the displayed text
                // always reflects the picked names, even when no code was found.
                tvItem4Detail.setText(sel1 + " " + sel2 + " " + sel3);
            }
        })
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器

        // Hides the soft keyboard before showing the picker when an EditText has focus, so the
        // keyboard does not stay open over it.
        item4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View currentFocusView = AppUtil.getMainActivity().getCurrentFocus();
                if (currentFocusView instanceof EditText) {
                    ScreenUtil.hideSoftKeyboard(AppUtil.getMainActivity(), AppUtil.getContext(), (EditText) AppUtil.getMainActivity().getCurrentFocus());
                }
                pvOptions.show();
            }
        });
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
        etItem6Detail.setText(zipCode);
    }

    /**
     * Linear search by ID that returns the first match, or "" when there is none; it requires
     * areaData to be non-null.
     */
    private String getAreaName(String id) {
        for (CommonGetAreaDataResponseDataItem a : areaData) {
            if (a.ID.equals(id)) {
                return a.name;
            }
        }

        return "";
    }

    public String getAddressId() {
        return addressId;
    }

    /**
     * Only stored and returned; no view shows it.
     */
    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
