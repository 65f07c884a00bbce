/*
 * Hosts a pluggable view model inside a generic fragment: setViewModel creates the model by
 * reflection from its class, and the fragment then passes its lifecycle on to it. onCreateView
 * inflates a shared container layout, hands the model the activity, root view, context and
 * resources, then calls the model's own onCreateView; onResume and onViewStateRestored are passed
 * through as well. setViewModel must be called before the view is created, or the model never
 * receives these calls. Each forwarding step checks for null, so a container without a model just
 * shows the empty layout.
 */
package com.quavelor.phamacist.Containers;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavelor.phamacist.R;
import com.quavelor.phamacist.ViewModels.BaseViewModel;

public class CommonContainer<T extends BaseViewModel> extends Fragment {
    /**
     * Stays null until setViewModel succeeds; if newInstance throws, the earlier value is kept and
     * the lifecycle hooks skip the model.
     */
    private T vm;

    public CommonContainer() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.v("lynndebug", "CommonContainer - onCreateView");
        // Inflated without attaching, since the fragment manager adds the returned view to
        // container itself.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.container_common, container, false);
        if (vm != null) {
            vm.setActivity(getActivity());
            // The setters run before vm.onCreateView, so the model already holds the root, context
            // and resources when that call runs.
            vm.setRootView(root);
            vm.setContext(getContext());
            vm.setResources(getResources());

            vm.onCreateView(inflater, container, savedInstanceState);
        }
        return root;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.v("lynntest","CommonContainer - onAttach");
    }



    @Override
    public void onResume(){
        super.onResume();
        if (vm != null) {
            vm.onResume();
        }
        Log.v("lynntest","CommonContainer - onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.v("lynntest","CommonContainer - onSaveInstanceState");

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (vm != null) {
            vm.onViewStateRestored(savedInstanceState);
        }
        Log.v("lynntest","CommonContainer - onViewStateRestored");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.v("lynntest","CommonContainer - onDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("lynntest","CommonContainer - onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.v("lynntest","CommonContainer - onDestroyView");
    }

    /**
     * Returns this so a container can be built and configured in one expression, as in new
     * CommonContainer().setViewModel(X.class). The class needs an accessible no-argument
     * constructor for newInstance to succeed.
     */
    public CommonContainer <T> setViewModel(@NonNull Class<? extends T> vm) {
        try {
            this.vm = (T) vm.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return this;
    }


    public T getViewModel() {
        return vm;
    }




}
