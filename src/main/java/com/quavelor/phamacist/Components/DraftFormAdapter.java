/*
 * Drives a fixed ten-row draft submission form in a RecyclerView and collects what the user enters
 * into a request object. getItemViewType maps positions to four layouts, and onCreateViewHolder
 * attaches a text watcher to each editable holder once. Each keystroke is copied into inputTexts
 * at the holder's current position, and onBindViewHolder refills rows from that array, so typed
 * text survives rows scrolling out and back. setData turns the server's two category lists into a
 * two-column picker whose selection is kept as keys; getData then assembles the request from
 * inputTexts and those keys, never from the views.
 */
package com.quavelor.phamacist.Components;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.quavelor.phamacist.Dtos.UserGetMyDraftTypeDataResponse;
import com.quavelor.phamacist.Dtos.UserGetMyDraftTypeDataResponseDataType;
import com.quavelor.phamacist.Dtos.UserSubmitMyDraftDataRequest;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.DensityUtil;
import com.quavelor.phamacist.Utils.ScreenUtil;
import com.quavelor.phamacist.Utils.ShapeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed ten-row draft form. Rows 0-2 show name, ID number and mobile read-only. Rows 3-5, 7 and 8
 * are single-line inputs, row 6 is the category picker and row 9 is multi-line content. Typed
 * text is kept per position so getData can read what was typed.
 */
public class DraftFormAdapter extends RecyclerView.Adapter {

    private InputItemViewHolder item3;

    /**
     * Category response last passed to setData.
     */
    private UserGetMyDraftTypeDataResponse data;

    private InputItemViewHolder item4;

    private InputItemViewHolder item5;

    private PickerItemViewHolder item6;

    private InputItemViewHolder item7;

    private InputItemViewHolder item8;

    private MutiInputItemViewHolder item9;

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder; each must stay
     * distinct from the others.
     */
    public static int PICKER_TYPE = 1;

    public static int FIELD_TYPE = 2;

    public static int INPUT_TYPE = 0;

    public static int MULTI_INPUT_TYPE = 3;


    /**
     * Read-only values for rows 0-2; they start empty, so binding before the setters shows blank
     * text rather than null.
     */
    private String name = "";
    private String mobile = "";
    private String idnum = "";

    /**
     * One slot per adapter position, sized to match getItemCount of 10; watchers write only to
     * indexes 3, 4, 5, 7, 8 and 9, and getData reads exactly those.
     */
    private final String[] inputTexts = {"", "", "", "", "", "", "", "", "", ""};

    /**
     * Built in setData; the category row's click calls show on it, so setData must run before that
     * row is tapped.
     */
    private OptionsPickerView pvOptions;

    /**
     * Keys of the chosen categories; null until the user confirms a choice in the picker, and
     * getData passes them on as they are.
     */
    private String typeOneKey;
    private String typeTwoKey;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view;

        // Rows 0-2 (FIELD_TYPE) also get a PickerItemViewHolder but with the item3 layout; their
        // binding looks views up by id directly instead of through the holder fields.
        if (type == PICKER_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_draft_form_item1, parent, false);
            return new PickerItemViewHolder(view);
        }

        if (type == FIELD_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_draft_form_item3, parent, false);
            return new PickerItemViewHolder(view);
        }

        if (type == MULTI_INPUT_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_draft_form_item4, parent, false);
            MutiInputItemViewHolder multiHolder = new MutiInputItemViewHolder(view);
            // Watchers are attached here, once per holder, rather than in onBindViewHolder, so a
            // recycled holder never collects several watchers writing the same text.
            watchInput(multiHolder, multiHolder.etDetail);
            return multiHolder;
        }

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_draft_form_item2, parent, false);

        InputItemViewHolder inputHolder = new InputItemViewHolder(view);
        watchInput(inputHolder, inputHolder.etDetail);
        return inputHolder;
    }

    private void watchInput(final RecyclerView.ViewHolder holder, TextView field) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read when the text changes, not when the watcher was added, so a
                // recycled holder writes to the row it currently shows. Example: a holder moved
                // from row 4 to row 7 stores typed text in inputTexts[7].
                int position = holder.getAdapterPosition();
                // When the holder is not tied to a row, the text is dropped instead of indexing
                // the array with -1.
                if (position != RecyclerView.NO_POSITION) {
                    inputTexts[position] = s.toString();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (position) {
            // Rows 0-2 take their text from name, idnum and mobile as given to the setters; they
            // have no watcher and are not part of getData.
            case 0:
                ((TextView) viewHolder.itemView.findViewById(R.id.com_draft_form_item3_tv_title)).setText("作者");
                ((TextView) viewHolder.itemView.findViewById(R.id.com_draft_form_item3_tv_detail)).setText(getName());
                break;
            case 1:
                ((TextView) viewHolder.itemView.findViewById(R.id.com_draft_form_item3_tv_title)).setText("身份证");
                ((TextView) viewHolder.itemView.findViewById(R.id.com_draft_form_item3_tv_detail)).setText(getIdnum());
                break;
            case 2:
                ((TextView) viewHolder.itemView.findViewById(R.id.com_draft_form_item3_tv_title)).setText("联系电话");
                ((TextView) viewHolder.itemView.findViewById(R.id.com_draft_form_item3_tv_detail)).setText(getMobile());
                break;
            case 3:
                // Each field holds the holder most recently bound at that position; getData reads
                // the text kept for that position.
                item3 = (InputItemViewHolder) viewHolder;
                item3.tvTitle.setText("E-mail");
                item3.etDetail.setHint("请输入电子邮箱");
                item3.etDetail.setHintTextColor(AppUtil.getResources().getColor(R.color.colorGray));
                // This setText also fires the watcher, which either writes back the same string or
                // is skipped, so restoring a row leaves inputTexts unchanged.
                item3.etDetail.setText(inputTexts[3]);
                break;
            case 4:
                item4 = (InputItemViewHolder) viewHolder;
                item4.tvTitle.setText("工作单位");
                item4.etDetail.setHint("请填写工作单位");
                item4.etDetail.setHintTextColor(AppUtil.getResources().getColor(R.color.colorGray));
                item4.etDetail.setText(inputTexts[4]);
                break;
            case 5:
                item5 = (InputItemViewHolder) viewHolder;
                item5.tvTitle.setText("题目");
                item5.etDetail.setHint("填写题目");
                item5.etDetail.setHintTextColor(AppUtil.getResources().getColor(R.color.colorGray));
                item5.etDetail.setText(inputTexts[5]);
                break;
            case 6:
                item6 = (PickerItemViewHolder) viewHolder;

                item6.tvTitle.setText("分类");
                // The label is reset to the placeholder on each bind, while the chosen keys stay
                // in typeOneKey and typeTwoKey.
                item6.tvDetail.setText("请选择分类");
                item6.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing the soft keyboard first keeps it from covering the picker when
                        // an input row still has focus.
                        if (AppUtil.getMainActivity().getCurrentFocus() instanceof EditText) {
                            ScreenUtil.hideSoftKeyboard(AppUtil.getMainActivity(), AppUtil.getContext(), (EditText) AppUtil.getMainActivity().getCurrentFocus());
                        }
                        pvOptions.show(); //弹出选择器
                    }
                });
                break;
            case 7:
                item7 = (InputItemViewHolder) viewHolder;
                item7.tvTitle.setText("关键字");
                item7.etDetail.setHint("请填写关键字");
                item7.etDetail.setHintTextColor(AppUtil.getResources().getColor(R.color.colorGray));
                item7.etDetail.setText(inputTexts[7]);
                break;
            case 8:
                item8 = (InputItemViewHolder) viewHolder;
                item8.tvTitle.setText("摘要");
                item8.etDetail.setHint("请填写摘要");
                item8.etDetail.setHintTextColor(AppUtil.getResources().getColor(R.color.colorGray));
                item8.etDetail.setText(inputTexts[8]);
                break;
            case 9:
                item9 = (MutiInputItemViewHolder) viewHolder;
                item9.tvTitle.setText("内容");
                item9.etDetail.setHint("请填写内容");
                item9.etDetail.setHintTextColor(AppUtil.getResources().getColor(R.color.colorGray));
                item9.etDetail.setText(inputTexts[9]);

                // 边框
                item9.etDetail.setBackground(ShapeUtil.SolidLineBorder(AppUtil.getResources().getColor(R.color.colorWhite), DensityUtil.dp2px(AppUtil.getContext(), 5), DensityUtil.dp2px(AppUtil.getContext(), 0.5f), AppUtil.getResources().getColor(R.color.colorGray)));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Mapping: rows 0-2 are read-only fields, 6 is the picker, 9 is multi-line, and 3, 4, 5,
        // 7, 8 are single-line inputs. onBindViewHolder casts holders by the same positions, so
        // the two must change together.
        if (position < 3) {
            return FIELD_TYPE;
        }

        if (position == 6) {
            return PICKER_TYPE;
        }

        if (position == 9) {
            return MULTI_INPUT_TYPE;
        }

        return INPUT_TYPE;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    /**
     * Builds a new request from stored text only, so rows that have scrolled off screen are
     * included; untouched inputs come back as empty strings.
     */
    public UserSubmitMyDraftDataRequest getData() {
        UserSubmitMyDraftDataRequest data = new UserSubmitMyDraftDataRequest();
        data.setAuthorEmail(inputTexts[3]);
        data.setAuthorCompany(inputTexts[4]);
        data.setTitle(inputTexts[5]);
        data.setKeyword(inputTexts[7]);
        data.setSummary(inputTexts[8]);
        data.setContent(inputTexts[9]);
        data.setTypeOne(typeOneKey);
        data.setTypeTwo(typeTwoKey);
        return data;
    }

    /**
     * Display lists are filled in the same order as data.typeOne and data.typeTwo, so one wheel
     * index selects both the label and the key.
     */
    public void setData(UserGetMyDraftTypeDataResponse data) {
        this.data = data;


        final List<String> option1Items = new ArrayList<String>();
        final List<String> option2Items = new ArrayList<String>();

        // 处理接口数据
        for (UserGetMyDraftTypeDataResponseDataType item : data.typeOne) {
            option1Items.add(item.value);
        }
        for (UserGetMyDraftTypeDataResponseDataType item : data.typeTwo) {
            option2Items.add(item.value);
        }

        pvOptions = new OptionsPickerBuilder(AppUtil.getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                // 保存key
                typeOneKey = data.typeOne.get(option1).key;
                typeTwoKey = data.typeTwo.get(option2).key;

                String typeOne = option1Items.get(option1);
                String typeTwo = option2Items.get(option2);

                // item6 is the holder last bound at position 6; updating it changes the visible
                // label.
                item6.tvDetail.setText(typeOne + " " + typeTwo);
                item6.tvDetail.setTextColor(AppUtil.getResources().getColor(R.color.colorFont1));
            }
        })
                .build();

        // setNPicker fills two independent wheels, and the null third list leaves only two
        // columns; a choice on the first wheel does not filter the second.
        pvOptions.setNPicker(option1Items, option2Items, null);
    }

    @Override
    public int getItemCount() {
        // Fixed at ten rows; getItemViewType, onBindViewHolder and inputTexts all assume positions
        // 0-9.
        return 10;
    }


    /**
     * Holder for the single-line rows; etDetail is held as a TextView, which is enough for
     * setText, setHint and the text watcher.
     */
    public class InputItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView etDetail;
        View vUnderline;

        public InputItemViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.com_draft_form_item3_tv_title);
            etDetail = (TextView) view.findViewById(R.id.com_draft_form_item2_et_detail);
            vUnderline = view.findViewById(R.id.com_draft_form_item3_v_underline);
        }
    }

    /**
     * Holder for the multi-line content row at position 9.
     */
    public class MutiInputItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        EditText etDetail;

        public MutiInputItemViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.com_draft_form_item4_tv_title);
            etDetail = (EditText) view.findViewById(R.id.com_draft_form_item4_et_detail);
        }
    }


    /**
     * Holder for the category row; it is also created for rows 0-2, whose binding reads views by
     * id directly.
     */
    public class PickerItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDetail;
        View vUnderline;

        public PickerItemViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.com_draft_form_item1_tv_title);
            tvDetail = (TextView) view.findViewById(R.id.com_draft_form_item1_tv_detail);
            vUnderline = view.findViewById(R.id.com_draft_form_item1_v_underline);
        }
    }
}
