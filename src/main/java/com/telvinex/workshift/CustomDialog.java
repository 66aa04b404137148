/*
 * The setters collect a title, a message, button texts and listeners, and show builds a new Dialog
 * from the custom_dialog layout with them. Texts are read when show runs, while the button
 * listeners are read at click time. In finish-shift mode an input field appears, and the positive
 * button accepts only text that parses as a number, storing it for getAmount before the positive
 * listener runs. A button click runs its listener, if any, then dismisses the dialog, which fires
 * the dismiss listener.
 */
package com.telvinex.workshift;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

public class CustomDialog {
    private Context context;
    private String title;
    private String message;
    private String positiveButtonText;
    private String negativeButtonText;
    private View.OnClickListener positiveButtonListener;
    private View.OnClickListener negativeButtonListener;
    private DialogInterface.OnDismissListener dismissListener;
    private double amount;

    /**
     * Set only when a finish-shift dialog is confirmed with a number. Otherwise it stays 0
     * or keeps the last value.
     */
    public double getAmount() {
        return amount;
    }

    public CustomDialog(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveButtonText(String text) {
        this.positiveButtonText = text;
    }

    public void setNegativeButtonText(String text) {
        this.negativeButtonText = text;
    }

    public void setPositiveButtonListener(View.OnClickListener listener) {
        this.positiveButtonListener = listener;
    }

    public void setNegativeButtonListener(View.OnClickListener listener) {
        this.negativeButtonListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void show(boolean isFinishShiftDialog) {
        // A new Dialog is made on each call, so one CustomDialog can be shown more than once, and
        // all those dialogs share amount.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_dialog);

        if (dismissListener != null) dialog.setOnDismissListener(dismissListener);

        TextView titleTextView = dialog.findViewById(R.id.dialogTitle);
        TextView messageTextView = dialog.findViewById(R.id.dialogMessage);
        // cancelDialogButton carries the negative text and listener, and dialogButton carries the
        // positive ones.
        Button negativeButton = dialog.findViewById(R.id.cancelDialogButton);
        Button positiveButton = dialog.findViewById(R.id.dialogButton);
        EditText editText = dialog.findViewById(R.id.editText);

        Typeface typeface = ResourcesCompat.getFont(context, R.font.ubuntu_light);
        titleTextView.setTypeface(typeface, Typeface.BOLD);

        // Outside finish-shift mode the field keeps the visibility the layout gives it.
        if (isFinishShiftDialog) editText.setVisibility(View.VISIBLE);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_background);
        }

        if (title != null) {
            titleTextView.setText(title);
        }

        if (message != null) {
            messageTextView.setText(message);
        }

        // Without negative text the cancel button is hidden. With it, the negative listener runs
        // before dismiss and so sees the dialog still open.
        if (negativeButtonText != null) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeButtonText);
            negativeButton.setOnClickListener(v -> {
                if (negativeButtonListener != null) {
                    negativeButtonListener.onClick(v);
                }
                dialog.dismiss();
            });
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        // Without positive text no click handler is attached to dialogButton here, so tapping it
        // does not dismiss. With text but no positive listener, a click dismisses at once, skips
        // the amount check and leaves amount unchanged.
        if (positiveButtonText != null) {
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(v -> {
                if (positiveButtonListener != null) {
                    if (isFinishShiftDialog) {
                        if (editText.getText().toString().isEmpty()) {
                            // Keep the dialog open until an amount is entered
                            editText.setError("Введите число в кг");
                            return;
                        } else {
                            // Text that parseDouble rejects, such as a lone point, keeps the dialog
                            // open like empty text. amount is set before the listener runs so the
                            // listener can read getAmount().
                            try {
                                // parseDouble accepts 12.5, or 1e3 giving 1000.0, but rejects
                                // 12,5, so a comma decimal keeps the dialog open with the error.
                                amount = Double.parseDouble(String.valueOf(editText.getText()));
                            } catch (NumberFormatException e) {
                                editText.setError("Введите число в кг");
                                return;
                            }
                            positiveButtonListener.onClick(v);
                        }
                    } else {
                        positiveButtonListener.onClick(v);
                    }
                }
                dialog.dismiss();
            });
        }

        dialog.show();
    }
}
