/*
 * Checks with Robolectric that the login module's own views follow their state colours and their
 * XML attributes. One test inflates a layout that holds a StateButton and reads its text colours
 * and background drawable across the pressed and disabled states. The other builds
 * BubbleContentView once from a hand-made AttributeSet and once without one. It then compares the
 * message text, gravity, child visibility and which click callbacks fire.
 */
package com.example.lib_login_txoauth_plugin;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.lib_login_txoauth_plugin.view.StateButton;
import com.example.lib_login_txoauth_plugin.view.bubble.BubbleBar;
import com.example.lib_login_txoauth_plugin.view.bubble.BubbleContentView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the login pages' own views. */
@RunWith(RobolectricTestRunner.class)
public class LoginViewsTest {
    /**
     * Robolectric's application context, used both to inflate the layout and to construct bubbles
     * directly.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void stateButtonTakesEachStateColour() {
        // Inflated with a null parent, so the root gets no layout params; the button under test is
        // found inside the layout by id.
        View root = LayoutInflater.from(context).inflate(R.layout.view_one_key_login_other_account_button, null);
        StateButton button = root.findViewById(R.id.btn_otherAccount);
        // getColorForState resolves this enabled+pressed set against the button's ColorStateList;
        // the 0 fallback would only come back if no entry matched.
        int[] pressed = {android.R.attr.state_enabled, android.R.attr.state_pressed};
        // At rest the text is blue and pressed text is white, while the background below does the
        // opposite.
        assertEquals(Color.parseColor("#2F80ED"), button.getCurrentTextColor());
        assertEquals(Color.WHITE, button.getTextColors().getColorForState(pressed, 0));

        // getCurrent() returns the drawable the StateListDrawable picked for the current state, so
        // each setPressed changes which GradientDrawable's fill is read.
        button.setPressed(true);
        assertEquals(Color.parseColor("#2F80ED"), ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor());
        button.setPressed(false);
        assertEquals(Color.WHITE, ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor());

        // The button is disabled first, so after setTextColors the current colour must be the
        // third argument; only the disabled slot is checked here.
        button.setEnabled(false);
        button.setTextColors(Color.RED, Color.GREEN, Color.GRAY);
        assertEquals(Color.GRAY, button.getCurrentTextColor());
    }

    @Test
    public void bubbleContentFollowsItsAttributes() {
        // Robolectric builds the set as if it came from XML; the @drawable reference is resolved
        // from the app's resources.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bubble_content_centerText, "read first")
                .addAttribute(R.attr.bubble_content_gravity, "left")
                .addAttribute(R.attr.bubble_content_rightText, "more")
                .addAttribute(R.attr.bubble_content_leftResource, "@drawable/log_ic_pic")
                .build();
        BubbleContentView bubble = new BubbleContentView(context, attrs);
        TextView message = bubble.findViewById(R.id.tv_message);
        assertEquals("read first", message.getText().toString());
        // HORIZONTAL_GRAVITY_MASK drops the vertical bits, so only the left/centre choice is
        // compared.
        assertEquals(Gravity.LEFT, message.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // A left resource shows iv_left and right text shows tv_right_message, while iv_right
        // stays gone because no right resource was given.
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.iv_left).getVisibility());
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.tv_right_message).getVisibility());
        assertEquals(View.GONE, bubble.findViewById(R.id.iv_right).getVisibility());

        // Without attributes the message is centred and both optional side views are gone.
        BubbleContentView plain = new BubbleContentView(context);
        assertEquals(Gravity.CENTER_HORIZONTAL, ((TextView) plain.findViewById(R.id.tv_message)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(View.GONE, plain.findViewById(R.id.iv_left).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.tv_right_message).getVisibility());

        List<String> clicks = new ArrayList<>();
        // Clicked before any listener is set: this must not throw and must add nothing, so the
        // list holds only the clicks made after registration.
        bubble.findViewById(R.id.container).performClick();
        bubble.setMBubbleBarOnClickListener(new BubbleBar.BubbleBarOnClickListener() {
            public void onLeftIconClick(View v) { clicks.add("left"); }
            public void onContainerClick(View v) { clicks.add("container"); }
            public void onRightMessageClick(View v) { clicks.add("message"); }
            public void onRightIconClick(View v) { clicks.add("icon"); }
        });
        bubble.findViewById(R.id.container).performClick();
        bubble.findViewById(R.id.tv_right_message).performClick();
        // The entries follow click order; the left and right icon callbacks never fire because
        // those views were not clicked.
        assertEquals(List.of("container", "message"), clicks);
    }
}
