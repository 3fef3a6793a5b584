package org.renvaren.app.android.common.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.main.IconResources;

/**
 * A text field (EditText) that has a clear button in the text field which clears the text in the field.
 */
public class ClearableEditText extends AppCompatEditText {

    private final Drawable clearIcon;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = getResources().getDrawable(IconResources.CLEAR_ICON);
        setupListeners();
    }

    /**
     * The bounds must be set here because setCompoundDrawables draws with the drawable's existing
     * bounds, and unset bounds would leave the icon invisible.
     */
    private void setupListeners() {
        // Set the bounds of the clear icon used as a compound drawable
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        // Show clear icon based on text content
        updateClearIcon();

        // OnTouchListener to detect clicks on the clear icon
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Check if the clear icon was clicked
                if (getCompoundDrawables()[2] != null) { // Right drawable
                    // The text is cleared only on release, not on press.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The hit area covers everything right of this x, including the right
                        // padding. For example, width 300, padding 16 and icon 48 give x > 236.
                        int clearIconStart = getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth();
                        if (event.getX() > clearIconStart) {
                            setText(""); // Clear the text
                            updateClearIcon(); // Refresh clear icon visibility
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });

        // TextWatcher to manage the clear icon visibility
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires for programmatic text changes too, so the icon tracks every change.
                updateClearIcon();
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    // Update the visibility of the clear icon
    private void updateClearIcon() {
        Drawable rightDrawable = null;
        // The icon is shown only when there is text.
        if (!(getText().length() == 0)) {
            rightDrawable = clearIcon;
        }
        // Only the right drawable is replaced, and the left, top and bottom drawables are kept.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
    }
}
