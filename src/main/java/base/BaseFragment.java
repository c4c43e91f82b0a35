/*
 * Base for fragments that bind views with ButterKnife: subclasses store the Unbinder, and progress
 * calls reach the host only when it is a BaseActivity; otherwise they do nothing.
 */
package base;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.milalio.barcelona.ui.activities.BaseActivity;

/**
 * Fragment that keeps its ButterKnife binding until its view is destroyed and shows progress
 * through the loading dialog of its host activity.
 */
public abstract class BaseFragment extends Fragment {

    protected Unbinder unbinder;

    public void showProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling it keeps a later onDestroyView from calling unbind again on the same
            // binding.
            unbinder = null;
        }
    }
}
