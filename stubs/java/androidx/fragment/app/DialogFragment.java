// Stand-in for androidx.fragment.app.DialogFragment (AndroidX is not served on Maven Central): a
// fragment whose view is shown in its own Dialog while the fragment is started.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_NO_TITLE = 1;
    private int theme;
    private boolean cancelable = true;
    private Dialog dialog;
    private boolean dismissed;

    public void setStyle(int style, int theme) {
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public final Dialog requireDialog() {
        if (dialog == null) throw new IllegalStateException("DialogFragment " + this + " does not have a Dialog.");
        return dialog;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme());
    }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        dismissInternal();
    }

    public void dismissAllowingStateLoss() {
        dismissInternal();
    }

    private void dismissInternal() {
        if (dismissed) return;
        dismissed = true;
        if (dialog != null) dialog.dismiss();
        if (fragmentManager != null && added) fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!removing) dismissInternal();
    }

    @Override
    void createView() {
        dialog = onCreateDialog(null);
        dialog.setCancelable(cancelable);
        view = onCreateView(android.view.LayoutInflater.from(dialog.getContext()), null, null);
        if (view != null) {
            dialog.setContentView(view);
            onViewCreated(view, null);
        }
        dialog.setOnDismissListener(this);
        onActivityCreated(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null && !dismissed) dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) dialog.hide();
    }

    @Override
    void destroyView() {
        onDestroyView();
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
        view = null;
    }
}
