/*
 * Home screen view model that adds nothing to BaseViewModel.
 */
package com.quavelor.phamacist.ViewModels;

public class HomeViewModel extends BaseViewModel {

}
