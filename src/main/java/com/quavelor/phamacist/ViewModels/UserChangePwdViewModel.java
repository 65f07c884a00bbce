/*
 * Builds a change-password screen: a title bar with back and submit actions above a one-row list
 * whose only row holds three password inputs. Text watchers on those inputs copy each edit into
 * the oldPwd, newPwd and cfmPwd fields, and the submit handler reads those fields rather than the
 * inputs. Submit validates the three values in a fixed order and sends the old and new passwords
 * through the activity-scoped UserStore. On success it saves the new password locally and
 * navigates back. The title bar is set up before the list because the list is constrained to the
 * title bar's id.
 */
package com.quavelor.phamacist.ViewModels;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.quavelor.phamacist.Adapters.SuperListDelegate;
import com.quavelor.phamacist.Common.RecyclerViewItemSpace;
import com.quavelor.phamacist.Components.SuperListComponent;
import com.quavelor.phamacist.Dtos.UserSubmitChangePwdDataRequest;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Stores.BaseStore;
import com.quavelor.phamacist.Stores.UserStore;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.IdUtil;
import com.quavelor.phamacist.Utils.MMKVUtil;
import com.quavelor.phamacist.ViewHolders.SuperListItemViewHolder;

import java.util.ArrayList;

public class UserChangePwdViewModel extends BaseViewModel {

    /**
     * Activity-scoped store fetched in onCreateView, so screens of the same activity share one
     * instance; it carries the submit request.
     */
    private UserStore user;

    private CommonTitleBar titleBar;

    /**
     * Latest text of each password input, replaced on every keystroke; null until the user first
     * types in that input, which the submit checks treat the same as blank.
     */
    private String oldPwd;
    private String newPwd;
    private String cfmPwd;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        user = ViewModelProviders.of(getActivity()).get(UserStore.class);
        // Must run before setupSuperList, which reads titleBar.getId() to anchor the list; in the
        // other order titleBar would still be null there.
        setupTitleBar();
        setupSuperList();
    }


    /**
     * Adds a list component that fills the root below the title bar, with a delegate that renders
     * one row holding the whole password form.
     */
    private void setupSuperList(){
        SuperListComponent listComponent = new SuperListComponent<String>(getContext());
        // ConstraintSet addresses views by id, so the new view needs a generated id before any
        // connect call can target it.
        listComponent.setId(IdUtil.generateViewId());
        getRootView().addView(listComponent.getRootView());
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the constraints of views already in the root, so applyTo keeps them while
        // adding the list's four edges.
        constraintSet.clone(getRootView());
        constraintSet.connect(listComponent.getId(), ConstraintSet.TOP, this.titleBar.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(listComponent.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        constraintSet.connect(listComponent.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        constraintSet.connect(listComponent.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        // A size of 0 with both opposite edges connected means match-constraint: the list
        // stretches from the title bar's bottom to the parent's bottom and across the full width.
        constraintSet.constrainHeight(listComponent.getId(), 0);
        constraintSet.constrainWidth(listComponent.getId(), 0);
        constraintSet.applyTo(getRootView());

        listComponent.setDelegate(new SuperListDelegate() {

            @Override
            public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

                EditText et_old_pwd = (EditText)viewHolder.itemView.findViewById(R.id.com_user_change_pwd_et_old_pwd);
                EditText et_new_pwd = (EditText)viewHolder.itemView.findViewById(R.id.com_user_change_pwd_et_new_pwd);
                EditText et_cfm_pwd = (EditText)viewHolder.itemView.findViewById(R.id.com_user_change_pwd_et_cfm_pwd);

                // Each watcher stores the input's full current text on every change, so submit
                // sees what is on screen without looking up the EditTexts again.
                et_old_pwd.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        oldPwd = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                et_new_pwd.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        newPwd = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                et_cfm_pwd.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        cfmPwd = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_user_change_pwd,
                        parent, false);
                RecyclerView.ViewHolder viewHolder = new SuperListItemViewHolder(listItem);
                return viewHolder;
            }

            @Override
            public int getItemCount() {
                // A single row, so the bind code ignores position; the one row layout already
                // contains all three inputs.
                return 1;
            }

            @Override
            public int getItemViewType(int position) {
                return 0;
            }

            @Override
            public void addItemSpace(RecyclerView recyclerView, RecyclerViewItemSpace itemSpace) {

            }
        });
        listComponent.setItems(new ArrayList<String>());
    }


    private void setupTitleBar() {
        titleBar = getRootView().findViewById(R.id.container_common_title_bar_img_text_text);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getCenterTextView().setText("修改密码");
        titleBar.getRightTextView().setText("修改");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: left button (back), 3: right text (submit)
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    AppUtil.getRouter().back();
                }
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    // Checks stop at the first problem: blank old, blank new, blank confirmation,
                    // then mismatch. Only spaces count as blank, but a value that passes is sent
                    // untrimmed, e.g. " abc" is submitted with its leading space.
                    if(oldPwd == null || oldPwd.trim().equals("")){
                        showError("请输入原始密码");
                        return;
                    }

                    if(newPwd == null || newPwd.trim().equals("")){
                        showError("请输入新密码");
                        return;
                    }

                    if(cfmPwd == null || cfmPwd.trim().equals("")){
                        showError("请再次输入新密码");
                        return;
                    }

                    // Exact comparison, so "abc" and "abc " count as different even though both
                    // pass the blank checks.
                    if(!cfmPwd.equals(newPwd)){
                        showError("两次输入的密码不一致");
                        return;
                    }

                    showLoading("正在提交");

                    // Only the old and new passwords go into the request; the confirmation is used
                    // only for the mismatch check above.
                    UserSubmitChangePwdDataRequest request = new UserSubmitChangePwdDataRequest();
                    request.setOldPsw(oldPwd);
                    request.setNewPsw(newPwd);
                    user.submitChangePwdData(request, new BaseStore.CallBack() {
                        @Override
                        public void onSuccess() {
                            // Saves the password just accepted under the USER_PWD key, so later
                            // reads of that key return the new value. Navigation back happens
                            // before hideLoading.
                            MMKVUtil.setString(MMKVUtil.KEYS.USER_PWD, newPwd);
                            AppUtil.getRouter().back();
                            hideLoading();
                        }

                        @Override
                        public void onError(String message) {
                            showError(message);
                        }

                        @Override
                        public void onFailed() {
                            showError("修改失败, 请重试");
                        }
                    });

                }
            }
        });
    }
}
