package com.wxiwei.office.officereader;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageButton;

import com.wxiwei.office.system.MainControl;

/**
 * Stand-in for the office engine's toolbar button (not served): an image button that sends its
 * action to the controller when tapped, with its own normal and pressed backgrounds.
 */
public class AImageButton extends ImageButton {
    public final MainControl control;
    public final int actionID;
    public int normalBgResID;
    public int pushBgResID;

    public AImageButton(Context context, MainControl control, String tip, int iconResID, int disableIconResID, int actionID) {
        super(context);
        this.control = control;
        this.actionID = actionID;
        setContentDescription(tip);
        // disableIconResID is ignored, so a disabled button keeps its normal icon.
        if (iconResID != -1) {
            setImageResource(iconResID);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AImageButton.this.control.actionEvent(AImageButton.this.actionID, null);
            }
        });
    }

    public void setNormalBgResID(int resID) {
        normalBgResID = resID;
        updateBackground();
    }

    public void setPushBgResID(int resID) {
        pushBgResID = resID;
        updateBackground();
    }

    public void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        if (pushBgResID != 0) {
            background.addState(new int[]{android.R.attr.state_pressed}, getContext().getDrawable(pushBgResID));
        }
        if (normalBgResID != 0) {
            background.addState(new int[]{}, getContext().getDrawable(normalBgResID));
        }
        setBackground(background);
    }
}
