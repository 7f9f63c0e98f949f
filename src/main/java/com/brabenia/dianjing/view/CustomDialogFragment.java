/*
 * Builds a confirmation dialog whose two buttons report the user's choice by setting the host
 * activity's result to RESULT_OK or RESULT_CANCELED. The activity itself is not finished here.
 */
package com.brabenia.dianjing.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.brabenia.dianjing.R;

public class CustomDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // setCancelable(false) stops the back key from closing the dialog, so the user has to
        // press one of the two buttons.
        builder.setTitle(R.string.dialog_title_tips)
                .setMessage(R.string.dialog_content_cache_tips)
                .setPositiveButton(getString(R.string.dialog_confirm_tips),
                        (dialog, whichButton) -> getActivity().setResult(Activity.RESULT_OK))
                .setNegativeButton(getString(R.string.dialog_cancel_tips),
                        (dialog, whichButton) -> getActivity().setResult(Activity.RESULT_CANCELED))
                .setCancelable(false);
        return builder.create();
    }
}
