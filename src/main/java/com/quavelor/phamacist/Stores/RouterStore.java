/*
 * Keeps the app's navigation as a stack of route strings and turns each route into a new fragment
 * placed in R.id.app_container. pushFragment records the route on urls, may redirect to the login
 * route, and then calls showFragment, which builds and commits one transaction using getFragment's
 * table. Both back methods pop urls and the fragment back stack together, so the top of urls stays
 * the route on screen, and getToUrl and getFromUrl read the top two entries. setFragmentManager
 * must be called before any navigation call, because every transaction starts from that manager.
 */
package com.quavelor.phamacist.Stores;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quavelor.phamacist.Containers.CommonContainer;
import com.quavelor.phamacist.Containers.HomeContainer;
import com.quavelor.phamacist.Containers.WelcomeContainer;
import com.quavelor.phamacist.R;
import com.quavelor.phamacist.Utils.AppUtil;
import com.quavelor.phamacist.Utils.MMKVUtil;
import com.quavelor.phamacist.ViewModels.AddressFormViewModel;
import com.quavelor.phamacist.ViewModels.AddressListViewModel;
import com.quavelor.phamacist.ViewModels.ApplyAttendViewModel;
import com.quavelor.phamacist.ViewModels.ApplySelectViewModel;
import com.quavelor.phamacist.ViewModels.BaseViewModel;
import com.quavelor.phamacist.ViewModels.BookListViewModel;
import com.quavelor.phamacist.ViewModels.CertSelectViewModel;
import com.quavelor.phamacist.ViewModels.ConsultFormViewModel;
import com.quavelor.phamacist.ViewModels.ConsultListViewModel;
import com.quavelor.phamacist.ViewModels.ContactInfoViewModel;
import com.quavelor.phamacist.ViewModels.CourseAttendViewModel;
import com.quavelor.phamacist.ViewModels.CourseDetailViewModel;
import com.quavelor.phamacist.ViewModels.CourseListViewModel;
import com.quavelor.phamacist.ViewModels.CreditDetailViewModel;
import com.quavelor.phamacist.ViewModels.CreditFormViewModel;
import com.quavelor.phamacist.ViewModels.CreditHelpViewModel;
import com.quavelor.phamacist.ViewModels.CreditListViewModel;
import com.quavelor.phamacist.ViewModels.DraftDetailViewModel;
import com.quavelor.phamacist.ViewModels.DraftFormViewModel;
import com.quavelor.phamacist.ViewModels.DraftListViewModel;
import com.quavelor.phamacist.ViewModels.HelpInfoViewModel;
import com.quavelor.phamacist.ViewModels.InvoiceFormViewModel;
import com.quavelor.phamacist.ViewModels.InvoiceListViewModel;
import com.quavelor.phamacist.ViewModels.JobCompanyViewModel;
import com.quavelor.phamacist.ViewModels.JobDetailViewModel;
import com.quavelor.phamacist.ViewModels.JobGuidViewModel;
import com.quavelor.phamacist.ViewModels.JobInfoViewModel;
import com.quavelor.phamacist.ViewModels.JobIntentViewModel;
import com.quavelor.phamacist.ViewModels.JobListViewModel;
import com.quavelor.phamacist.ViewModels.JobPositionViewModel;
import com.quavelor.phamacist.ViewModels.JobSearchViewModel;
import com.quavelor.phamacist.ViewModels.MessageDetailViewModel;
import com.quavelor.phamacist.ViewModels.MessageListViewModel;
import com.quavelor.phamacist.ViewModels.NewsDetailViewModel;
import com.quavelor.phamacist.ViewModels.NewsInfoViewModel;
import com.quavelor.phamacist.ViewModels.NewsRecordViewModel;
import com.quavelor.phamacist.ViewModels.OrderListViewModel;
import com.quavelor.phamacist.ViewModels.PaymentBookPayViewModel;
import com.quavelor.phamacist.ViewModels.PaymentListViewModel;
import com.quavelor.phamacist.ViewModels.PaymentOrderPayViewModel;
import com.quavelor.phamacist.ViewModels.PaymentSelectViewModel;
import com.quavelor.phamacist.ViewModels.PaymentSuccessViewModel;
import com.quavelor.phamacist.ViewModels.QuizExamViewModel;
import com.quavelor.phamacist.ViewModels.QuizOnlineViewModel;
import com.quavelor.phamacist.ViewModels.QuizRecordViewModel;
import com.quavelor.phamacist.ViewModels.ReportFormViewModel;
import com.quavelor.phamacist.ViewModels.ReportListViewModel;
import com.quavelor.phamacist.ViewModels.ResumeEditBasicViewModel;
import com.quavelor.phamacist.ViewModels.ResumeEditEduViewModel;
import com.quavelor.phamacist.ViewModels.ResumeEditIntentViewModel;
import com.quavelor.phamacist.ViewModels.ResumeEditWorkViewModel;
import com.quavelor.phamacist.ViewModels.ResumeInfoViewModel;
import com.quavelor.phamacist.ViewModels.SetupListViewModel;
import com.quavelor.phamacist.ViewModels.SuperSelectViewModel;
import com.quavelor.phamacist.ViewModels.SurveyExamViewModel;
import com.quavelor.phamacist.ViewModels.SurveyListViewModel;
import com.quavelor.phamacist.ViewModels.UploadImageViewModel;
import com.quavelor.phamacist.ViewModels.UserAuthLoginViewModel;
import com.quavelor.phamacist.ViewModels.UserAuthMobileViewModel;
import com.quavelor.phamacist.ViewModels.UserAuthPwdViewModel;
import com.quavelor.phamacist.ViewModels.UserCardViewModel;
import com.quavelor.phamacist.ViewModels.UserCertInfoViewModel;
import com.quavelor.phamacist.ViewModels.UserCertUploadViewModel;
import com.quavelor.phamacist.ViewModels.UserChangePwdViewModel;
import com.quavelor.phamacist.ViewModels.UserDetailViewModel;
import com.quavelor.phamacist.ViewModels.UserEditSelectViewModel;
import com.quavelor.phamacist.ViewModels.UserFormViewModel;
import com.quavelor.phamacist.ViewModels.UserInfoViewModel;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Stack;

/**
 * As an android.arch ViewModel, one instance can be shared by the screens that obtain it from the
 * same owner. It keeps the route stack and the fragment manager reference in fields across calls.
 */
public class RouterStore extends ViewModel {
    /**
     * Route stack whose top is the current route. It grows only in pushFragment and shrinks only
     * in the back methods, in step with addToBackStack and popBackStack. replaceFragment leaves it
     * unchanged.
     */
    private Stack<String> urls = new Stack<String>();
    private String fromUrl;
    private String toUrl;
    private Dictionary<String, String> routeParams;
    /**
     * Null until setFragmentManager is called, so any navigation before that fails when
     * beginTransaction or popBackStack is called on null.
     */
    private FragmentManager fragmentManager;
    private MutableLiveData<String> mRouteName;
    /**
     * Route registry keyed by route name. It is filled in the constructor with two entries and is
     * separate from the tag table built in getFragment.
     */
    private Dictionary<String, RouteItem> routeItems = new Hashtable<>();
    /**
     * Public LiveData with no initial value, so observers get nothing until a caller posts or sets
     * an index.
     */
    public MutableLiveData<Integer> HomeIndex = new MutableLiveData<>();
    private Stack<CommonContainer<BaseViewModel>> fragments= new Stack<>();
    /**
     * Registers "home" and "common/list" in routeItems, each with the fully qualified container
     * class name from Class.getName().
     */
    public RouterStore() {
        routeItems.put("home", new RouteItem(HomeContainer.class.getName(), "home"));
        routeItems.put("common/list", new RouteItem(CommonContainer.class.getName(), "common_list"));
    }
    /**
     * Undoes one push by popping urls first and then the fragment back stack, which keeps the two
     * stacks the same depth. With an empty urls, pop throws EmptyStackException before
     * popBackStack runs.
     */
    public void back(){
        urls.pop();
        // popBackStack only queues the pop, and the manager performs it asynchronously, so the
        // fragment may still be attached when this method returns.
        getFragmentManager().popBackStack();
        // Any exception from reading or releasing the object returned by AppUtil.getJzvdStd() is
        // swallowed, so the back navigation already queued still goes ahead.
        try{
            if(AppUtil.getJzvdStd()!=null){
                AppUtil.getJzvdStd().release();
            }
        }catch (Exception e){}
    }
    /**
     * Pops routes until url is on top of urls, then pops fragment back stack entries above the
     * entry named url and keeps that entry, because flag 0 means not inclusive. url must be on
     * urls: if it is missing, the loop empties the stack and peek throws EmptyStackException.
     * Example: with urls [home, user/info, user/edit, user/edit/basic] and url "user/info", two
     * routes are popped and user/info is shown.
     */
    public void back(String url){
        while (!getToUrl().equals(url)){
            urls.pop();
        }
        // The back stack names match the urls entries because showFragment passes the same tag to
        // addToBackStack. A login redirect renames both in pushFragment.
        getFragmentManager().popBackStack(url,0);
    }
    @Override
    protected void onCleared() {
        super.onCleared();
        this.mRouteName = null;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Swaps the shown fragment without animation and without a back stack entry, and does not
     * touch urls. After this call getToUrl still names the route pushed before.
     */
    public void replaceFragment(String fragmentTag){
        showFragment(fragmentTag,false,false);
    }

    /**
     * The pushed tag goes onto urls before the login check, because the check reads it back
     * through getToUrl().
     */
    public void pushFragment(String fragmentTag){
        urls.push(fragmentTag);
        // The check reads getToUrl(), which is the tag just pushed, so it tests the requested
        // route. When no login is stored in MMKV and that route is not in this list, login is
        // shown instead, and "user/auth/login" takes the requested tag's place on urls, so urls
        // keeps in step with the fragment back stack, which only gets the login entry.
        if(!MMKVUtil.getBoolean(MMKVUtil.KEYS.USER_LOGIN)&&!getToUrl().equals("welcome")&&!getToUrl().equals("home")&&!getToUrl().equals("news/detail")
                &&!getToUrl().equals("user/auth/reg/mobile")&&!getToUrl().equals("user/auth/forget/mobile")
                &&!getToUrl().equals("user/auth/reg/pwd")&&!getToUrl().equals("user/auth/forget/pwd")
                &&!getToUrl().equals("user/auth/bind/mobile")&&!getToUrl().equals("user/auth/check/id")
                &&!getToUrl().equals("user/auth/login")) {
            fragmentTag = "user/auth/login";
            urls.set(urls.size() - 1, "user/auth/login");

        }
        // Only pushes animate and add a back stack entry, so each pushFragment call matches
        // exactly one popBackStack in back().
        showFragment(fragmentTag,true,true);
    }
    /**
     * Builds and commits a single transaction. tag selects both the fragment and its name in the
     * manager. hasAnim controls the slide animations, and toStack controls whether the change can
     * be popped.
     */
    private void showFragment(String tag,boolean hasAnim,boolean toStack){
        FragmentTransaction mFragTransaction = getFragmentManager().beginTransaction();
        // Going home clears every fragment the manager currently holds within the same
        // transaction, so no earlier screen stays attached under the home container. Back stack
        // entries already recorded are not popped here.
        if(tag.equals("home")){
            for (Fragment fragment:getFragmentManager().getFragments()) {
                mFragTransaction.remove(fragment);
            }
        }
        if(hasAnim){
            // The arguments are enter, exit, popEnter and popExit. The new screen slides in from
            // the right, the popped screen slides out to the right, and the two zeros mean no
            // animation for the screen underneath.
            mFragTransaction.setCustomAnimations(R.anim.anim_slide_right_in,0,0,R.anim.slide_out_right);
        }
        // getFragment returns null for any tag not in its table, so every tag passed here must be
        // registered there, including the login redirect target.
        mFragTransaction.replace(R.id.app_container, getFragment(tag), tag);
        if(toStack) {
            // The back stack entry is named with the tag, which is what lets back(String) find it
            // with popBackStack(url, 0).
            mFragTransaction.addToBackStack(tag);
        }
        // commitAllowingStateLoss lets navigation run even after the activity has saved its state.
        // A transaction committed then is not in the saved state and can be lost if the activity
        // is recreated.
        mFragTransaction.commitAllowingStateLoss();
    }
    /**
     * Builds a new table on every call, so every registered fragment is constructed each time and
     * only the one for fragmentTag is returned. Each navigation therefore gets a fresh fragment
     * instance with no state carried over from an earlier visit.
     */
    private Fragment getFragment(String fragmentTag){
        Map<String,Fragment> fragments = new HashMap<>();
        // "home" and "welcome" use their own container classes. Every other route uses a new
        // CommonContainer configured with a view model class through setViewModel.
        fragments.put("home",new HomeContainer());
        fragments.put("welcome",new WelcomeContainer());
        fragments.put("news/info",new CommonContainer<>().setViewModel(NewsInfoViewModel.class));
        fragments.put("news/detail",new CommonContainer<>().setViewModel(NewsDetailViewModel.class));
        fragments.put("news/record",new CommonContainer<>().setViewModel(NewsRecordViewModel.class));
        fragments.put("user/info",new CommonContainer<>().setViewModel(UserInfoViewModel.class));
        fragments.put("user/detail",new CommonContainer<>().setViewModel(UserDetailViewModel.class));
        fragments.put("user/card",new CommonContainer<>().setViewModel(UserCardViewModel.class));
        fragments.put("user/order",new CommonContainer<>().setViewModel(OrderListViewModel.class));
        fragments.put("user/order/pay",new CommonContainer<>().setViewModel(PaymentOrderPayViewModel.class));
        fragments.put("user/order/pay/success",new CommonContainer<>().setViewModel(PaymentSuccessViewModel.class));
        // The success and fail routes use the same view model class. The route tag, passed to
        // replace and kept on urls, is the only thing that tells them apart here.
        fragments.put("user/order/pay/fail",new CommonContainer<>().setViewModel(PaymentSuccessViewModel.class));
        fragments.put("user/book",new CommonContainer<>().setViewModel(BookListViewModel.class));
        fragments.put("user/book/fee",new CommonContainer<>().setViewModel(PaymentListViewModel.class));
        fragments.put("user/book/fee/pay",new CommonContainer<>().setViewModel(PaymentBookPayViewModel.class));
        fragments.put("user/book/fee/pay/success",new CommonContainer<>().setViewModel(PaymentSuccessViewModel.class));
        fragments.put("user/book/fee/pay/fail",new CommonContainer<>().setViewModel(PaymentSuccessViewModel.class));
        fragments.put("user/quiz",new CommonContainer<>().setViewModel(QuizOnlineViewModel.class));
        fragments.put("user/quiz/record",new CommonContainer<>().setViewModel(QuizRecordViewModel.class));
        fragments.put("user/credit",new CommonContainer<>().setViewModel(CreditListViewModel.class));
        // Several routes share one view model class, as the two cert select and the two upload
        // routes do here. A screen that needs to know which route opened it can read the tag from
        // getToUrl().
        fragments.put("user/credit/zhicheng/select",new CommonContainer<>().setViewModel(CertSelectViewModel.class));
        fragments.put("user/credit/zhiye/select",new CommonContainer<>().setViewModel(CertSelectViewModel.class));
        fragments.put("user/credit/zhiye/upload",new CommonContainer<>().setViewModel(UploadImageViewModel.class));
        fragments.put("user/credit/zhicheng/upload",new CommonContainer<>().setViewModel(UploadImageViewModel.class));
        fragments.put("user/credit/detail",new CommonContainer<>().setViewModel(CreditDetailViewModel.class));
        // Target of the pushFragment redirect for routes that need login. It must stay registered,
        // or the redirect would pass a null fragment to replace.
        fragments.put("user/auth/login",new CommonContainer<>().setViewModel(UserAuthLoginViewModel.class));
        fragments.put("user/auth/reg/mobile",new CommonContainer<>().setViewModel(UserAuthMobileViewModel.class));
        fragments.put("user/auth/reg/pwd",new CommonContainer<>().setViewModel(UserAuthPwdViewModel.class));
        fragments.put("user/auth/forget/mobile",new CommonContainer<>().setViewModel(UserAuthMobileViewModel.class));
        fragments.put("user/auth/forget/pwd",new CommonContainer<>().setViewModel(UserAuthPwdViewModel.class));
        fragments.put("user/invoice",new CommonContainer<>().setViewModel(InvoiceListViewModel.class));
        fragments.put("user/invoice/add",new CommonContainer<>().setViewModel(InvoiceFormViewModel.class));
        fragments.put("user/invoice/edit",new CommonContainer<>().setViewModel(InvoiceFormViewModel.class));
        fragments.put("user/address",new CommonContainer<>().setViewModel(AddressListViewModel.class));
        fragments.put("user/address/add",new CommonContainer<>().setViewModel(AddressFormViewModel.class));
        fragments.put("user/address/edit",new CommonContainer<>().setViewModel(AddressFormViewModel.class));
        //动态设置页
        fragments.put("user/setup",new CommonContainer<>().setViewModel(SetupListViewModel.class));
        //在线起草
        fragments.put("user/draft",new CommonContainer<>().setViewModel(DraftListViewModel.class));
        fragments.put("user/draft/add",new CommonContainer<>().setViewModel(DraftFormViewModel.class));
        fragments.put("user/draft/detail",new CommonContainer<>().setViewModel(DraftDetailViewModel.class));

        // The bind and check routes reuse the mobile auth view model, and both are on the
        // pushFragment list of routes reachable without login.
        fragments.put("user/auth/bind/mobile",new CommonContainer<>().setViewModel(UserAuthMobileViewModel.class));
        fragments.put("user/auth/check/id",new CommonContainer<>().setViewModel(UserAuthMobileViewModel.class));
        //意见反馈
        fragments.put("user/report",new CommonContainer<>().setViewModel(ReportListViewModel.class));
        fragments.put("user/report/add",new CommonContainer<>().setViewModel(ReportFormViewModel.class));
        //我要咨询
        fragments.put("user/consult",new CommonContainer<>().setViewModel(ConsultListViewModel.class));
        fragments.put("user/consult/add",new CommonContainer<>().setViewModel(ConsultFormViewModel.class));
        //问卷调查
        fragments.put("user/survey",new CommonContainer<>().setViewModel(SurveyListViewModel.class));
        fragments.put("user/survey/exam",new CommonContainer<>().setViewModel(SurveyExamViewModel.class));
        //联系我们
        fragments.put("user/contact",new CommonContainer<>().setViewModel(ContactInfoViewModel.class));
        fragments.put("user/change/pwd",new CommonContainer<>().setViewModel(UserChangePwdViewModel.class));
        fragments.put("user/edit",new CommonContainer<>().setViewModel(UserFormViewModel.class));
        fragments.put("user/edit/select",new CommonContainer<>().setViewModel(UserEditSelectViewModel.class));
        fragments.put("user/edit/basic",new CommonContainer<>().setViewModel(UserFormViewModel.class));
        fragments.put("user/edit/work",new CommonContainer<>().setViewModel(UserFormViewModel.class));
        fragments.put("user/edit/cert/identity",new CommonContainer<>().setViewModel(UserFormViewModel.class));
        fragments.put("user/edit/cert/title",new CommonContainer<>().setViewModel(UserFormViewModel.class));
        fragments.put("user/edit/cert/practise",new CommonContainer<>().setViewModel(UserFormViewModel.class));
        fragments.put("user/edit/cert",new CommonContainer<>().setViewModel(UserFormViewModel.class));
        fragments.put("user/edit/cert/id",new CommonContainer<>().setViewModel(UserFormViewModel.class));
        fragments.put("user/edit/cert/id/upload",new CommonContainer<>().setViewModel(UserCertUploadViewModel.class));
        fragments.put("user/cert/info",new CommonContainer<>().setViewModel(UserCertInfoViewModel.class));
        //消息
        fragments.put("message/list",new CommonContainer<>().setViewModel(MessageListViewModel.class));
        fragments.put("message/detail",new CommonContainer<>().setViewModel(MessageDetailViewModel.class));
        //帮助与反馈
        fragments.put("help/info",new CommonContainer<>().setViewModel(HelpInfoViewModel.class));
        //课程注册
        fragments.put("course/info",new CommonContainer<>().setViewModel(CourseAttendViewModel.class));
        fragments.put("course/list/select",new CommonContainer<>().setViewModel(CourseListViewModel.class));
        fragments.put("course/list/exam",new CommonContainer<>().setViewModel(CourseListViewModel.class));
        fragments.put("course/list/study",new CommonContainer<>().setViewModel(CourseListViewModel.class));
        fragments.put("course/detail/intro",new CommonContainer<>().setViewModel(CourseDetailViewModel.class));
        fragments.put("course/detail/study",new CommonContainer<>().setViewModel(CourseDetailViewModel.class));
        fragments.put("course/exam/paper",new CommonContainer<>().setViewModel(QuizExamViewModel.class));
        //职称申报资料
        fragments.put("apply/select",new CommonContainer<>().setViewModel(ApplySelectViewModel.class));
        // These apply routes reuse the credit list and form view models registered under
        // "user/credit" as separate tag entries.
        fragments.put("apply/credit",new CommonContainer<>().setViewModel(CreditListViewModel.class));
        fragments.put("apply/credit/add",new CommonContainer<>().setViewModel(CreditFormViewModel.class));
        fragments.put("apply/credit/edit",new CommonContainer<>().setViewModel(CreditFormViewModel.class));
        fragments.put("apply/credit/tb1",new CommonContainer<>().setViewModel(CreditHelpViewModel.class));
        fragments.put("apply/credit/tb2",new CommonContainer<>().setViewModel(CreditHelpViewModel.class));
        //学会报名
        fragments.put("apply/attend",new CommonContainer<>().setViewModel(ApplyAttendViewModel.class));
        // The fee flows reuse the payment, invoice and address view models under distinct tags, so
        // the same screen type can appear at several depths of one route stack.
        fragments.put("apply/attend/fee",new CommonContainer<>().setViewModel(PaymentListViewModel.class));
        fragments.put("apply/attend/fee/member/select",new CommonContainer<>().setViewModel(PaymentSelectViewModel.class));
        fragments.put("apply/attend/fee/member/invoice",new CommonContainer<>().setViewModel(InvoiceListViewModel.class));
        fragments.put("apply/attend/fee/member/address",new CommonContainer<>().setViewModel(AddressListViewModel.class));
        fragments.put("apply/attend/fee/train/select",new CommonContainer<>().setViewModel(PaymentSelectViewModel.class));
        fragments.put("apply/attend/fee/train/invoice",new CommonContainer<>().setViewModel(InvoiceListViewModel.class));
        fragments.put("apply/attend/fee/train/address",new CommonContainer<>().setViewModel(AddressListViewModel.class));
        fragments.put("apply/attend/fee/material/select",new CommonContainer<>().setViewModel(PaymentSelectViewModel.class));
        fragments.put("apply/attend/fee/material/address",new CommonContainer<>().setViewModel(AddressListViewModel.class));
        fragments.put("apply/attend/fee/pay",new CommonContainer<>().setViewModel(PaymentListViewModel.class));
        fragments.put("apply/attend/fee/pay/success",new CommonContainer<>().setViewModel(PaymentSuccessViewModel.class));
        fragments.put("apply/attend/fee/pay/fail",new CommonContainer<>().setViewModel(PaymentSuccessViewModel.class));
        fragments.put("apply/member/fee",new CommonContainer<>().setViewModel(PaymentListViewModel.class));
        fragments.put("apply/member/fee/select",new CommonContainer<>().setViewModel(PaymentSelectViewModel.class));
        fragments.put("apply/member/fee/invoice",new CommonContainer<>().setViewModel(InvoiceListViewModel.class));
        fragments.put("apply/member/fee/address",new CommonContainer<>().setViewModel(AddressListViewModel.class));
        fragments.put("apply/member/fee/pay",new CommonContainer<>().setViewModel(PaymentListViewModel.class));
        fragments.put("apply/member/fee/pay/success",new CommonContainer<>().setViewModel(PaymentSuccessViewModel.class));
        fragments.put("apply/member/fee/pay/fail",new CommonContainer<>().setViewModel(PaymentSuccessViewModel.class));
        //人力资源
        fragments.put("job/info",new CommonContainer<>().setViewModel(JobInfoViewModel.class));
        fragments.put("job/resume/info",new CommonContainer<>().setViewModel(ResumeInfoViewModel.class));
        fragments.put("job/position/info",new CommonContainer<>().setViewModel(JobPositionViewModel.class));
        fragments.put("job/company/info",new CommonContainer<>().setViewModel(JobCompanyViewModel.class));
        fragments.put("job/guide/info",new CommonContainer<>().setViewModel(JobGuidViewModel.class));
        fragments.put("job/collect/list",new CommonContainer<>().setViewModel(JobListViewModel.class));
        fragments.put("job/intent/list",new CommonContainer<>().setViewModel(JobListViewModel.class));
        fragments.put("job/intent/apply",new CommonContainer<>().setViewModel(JobIntentViewModel.class));
        fragments.put("job/intent/detail",new CommonContainer<>().setViewModel(JobDetailViewModel.class));
        fragments.put("job/invite/detail",new CommonContainer<>().setViewModel(JobDetailViewModel.class));
        fragments.put("job/invite/list",new CommonContainer<>().setViewModel(JobListViewModel.class));
        fragments.put("job/review/list",new CommonContainer<>().setViewModel(JobListViewModel.class));
        fragments.put("job/search/list",new CommonContainer<>().setViewModel(JobSearchViewModel.class));
        fragments.put("job/resume/edit/basic",new CommonContainer<>().setViewModel(ResumeEditBasicViewModel.class));
        fragments.put("job/resume/edit/edu",new CommonContainer<>().setViewModel(ResumeEditEduViewModel.class));
        fragments.put("job/resume/edit/work",new CommonContainer<>().setViewModel(ResumeEditWorkViewModel.class));
        fragments.put("job/resume/edit/intent",new CommonContainer<>().setViewModel(ResumeEditIntentViewModel.class));
        fragments.put("job/resume/edit/select/jobtype",new CommonContainer<>().setViewModel(SuperSelectViewModel.class));
        fragments.put("job/resume/edit/select/workarea",new CommonContainer<>().setViewModel(SuperSelectViewModel.class));
        fragments.put("job/resume/edit/select/compnature",new CommonContainer<>().setViewModel(SuperSelectViewModel.class));
        // Returns null when fragmentTag is not a key in the table.
        return fragments.get(fragmentTag);
    }

    /**
     * Adds the fragment under fragmentName if the manager does not hold it yet, and otherwise
     * shows the existing instance. Either way the change goes onto the back stack with a plain
     * commit, which throws if it runs after the activity has saved its state.
     */
    private void replaceFragmentLayout(Fragment fragment,String fragmentName) {
        FragmentTransaction mFragTransaction = getFragmentManager().beginTransaction();
        if (!fragment.isAdded())
            mFragTransaction.add(R.id.app_container, fragment, fragmentName)
                    .addToBackStack(fragmentName).commit();
        else
            mFragTransaction.show(fragment).addToBackStack(fragmentName).commit();
    }

    /**
     * The route under the current one. Example: with urls [home, user/info, user/edit] it returns
     * "user/info". It needs at least two entries, because Vector.get throws
     * ArrayIndexOutOfBoundsException for index -1 when only one route is on the stack.
     */
    public String getFromUrl() {
        return urls.get(urls.size()-2);
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    /**
     * The current route is the top of urls. After a login redirect it is "user/auth/login" and not
     * the requested route. peek throws EmptyStackException when nothing has been pushed.
     */
    public String getToUrl() {
        return urls.peek();
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }


    /**
     * Returns the live stack itself, so a caller that pushes or pops on it changes what getToUrl,
     * getFromUrl and the back methods see, without any matching fragment transaction.
     */
    public Stack<String> getUrls() {
        return urls;
    }

    /**
     * Returns whatever dictionary was last passed to setRouteParams, or null if none has been set.
     * The same object is shared with every caller.
     */
    public Dictionary<String,String> getRouteParams() {
        return routeParams;
    }

    public void setRouteParams(Dictionary<String,String> routeParams) {
        this.routeParams = routeParams;
    }

    /**
     * Pairs a container's fully qualified class name with a tag string. Both values are set in the
     * constructor and can be replaced through the setters.
     */
    static class RouteItem {
        private String _className;
        private String _tag;

        public RouteItem(String className, String tag) {
            this._className = className;
            this._tag = tag;
        }


        public String getClassName() {
            return _className;
        }

        public void setClassName(String className) {
            this._className = className;
        }

        public String getTag() {
            return _tag;
        }

        public void setTag(String tag) {
            this._tag = tag;
        }
    }
}
