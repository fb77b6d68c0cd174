/*
 * Shows a non-cancelable dialog, 91% of the screen width, with a text field and cancel and confirm
 * buttons, and hands the trimmed text to an OnInputListener. The listener is set through
 * newInstance or setOnInputListener and is not stored in the arguments. A host that recreates the
 * dialog must therefore set it again, as ScanActivity does in onAttachFragment.
 */
package com.taldabex.shanghu.business.home.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.taldabex.shanghu.R;

public class ShowInputDialogFragment extends DialogFragment {
    public static ShowInputDialogFragment newInstance(OnInputListener onInputListener) {
        ShowInputDialogFragment fragment = new ShowInputDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.setOnInputListener(onInputListener);
        return fragment;
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    private OnInputListener onInputListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_scan_code_input);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // For example, a display 1080 pixels wide gives (int)(1080 * 0.91) = 982 pixels.
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.91);
        dialog.getWindow().getAttributes().width = width;
        // Neither outside touches nor the back key close the dialog; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        final EditText infoTv = (EditText) dialog.findViewById(R.id.infoTv);
        Button cancelBt = (Button) dialog.findViewById(R.id.cancelBt);
        Button confirmBt = (Button) dialog.findViewById(R.id.confirmBt);

        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is passed even when it is empty, leaving the empty case to the
                // listener; the dialog closes only after the listener returns.
                onInputListener.onInput(infoTv.getText().toString().trim());
                dialog.cancel();
            }
        });


        return dialog;
    }


    public interface OnInputListener {
        void onInput(String code);

    }
}
