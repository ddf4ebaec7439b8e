/*
 * Base fragment that inflates a view binding supplied by the subclass, runs the subclass's
 * initViews and then initData once the view exists, and clears the binding when the view is
 * destroyed. When the host is a BaseScanActivity it keeps that activity, so the loading and toast
 * helpers can forward to its progress dialog and toast.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import app.image.Logger;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

  public final Logger logger = new Logger("Document-:" + getClass().getSimpleName());
  /**
   * Created as a field so that registration happens during construction, which AndroidX requires
   * before the fragment is started.
   */
  public final ActivityResultHelper<Intent, ActivityResult> activityLauncher = ActivityResultHelper.create(this);
  public T binding;
  public BaseScanActivity activity;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Throws unless getActivity() returns an AppCompatActivity.
    if (!(getActivity() instanceof AppCompatActivity)) {
      throw new RuntimeException("Please implement " + BaseFragment.class.getSimpleName());
    }
    getActivity();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Only a BaseScanActivity host is kept. With any other host, activity stays null and
    // showLoading, hideLoading and showToast do nothing.
    if(context instanceof BaseScanActivity) {
      this.activity = (BaseScanActivity) context;
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Unchecked cast: createBinding must return an instance of T, or a later typed use of binding
    // throws ClassCastException.
    binding =  (T) createBinding(inflater);
    return binding.getRoot();
  }

  @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
    initViews();
    initData();
  }

  public abstract ViewBinding createBinding(LayoutInflater inflater);

  public abstract void initViews();

  public abstract void initData();

  public final void showLoading() {
    if(this.activity != null) {
      activity.showProgress();
    }
  }

  public final void hideLoading() {
    if(activity != null) {
      activity.hideProgress();
    }
  }

  public final void showToast(String msg) {
    if(activity != null) {
      activity.showToast(msg);
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releasing the binding lets the old view hierarchy be collected. Between onDestroyView and
    // the next onCreateView, binding is null.
    binding = null;
  }
}
