package com.welvivik.kpopidol.businnessobjects;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text reveals itself letter by letter when show() is called, or hides itself the
 * same way when it is set not visible. The letters not yet shown are drawn transparent, so the text
 * keeps its place.
 */
public class SecretTextView extends TextView {

	private int duration = 2500;
	/**
	 * Sets which way show() animates: true reveals, false hides. It never changes the view's own
	 * visibility.
	 */
	private boolean isVisible = false;
	private ValueAnimator animator;

	public SecretTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setIsVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public void show() {
		// The plain text is captured once. Each update replaces the view's text with a spanned
		// copy of it.
		final String text = getText().toString();
		// Cancelling first stops two animators from overwriting each other's spans.
		if (animator != null)
			animator.cancel();
		// For example, "Bookmarks" (9 letters) reveals from 0 up to 9 and hides from 9 down to 0.
		animator = isVisible ? ValueAnimator.ofInt(0, text.length()) : ValueAnimator.ofInt(text.length(), 0);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				SpannableString shown = new SpannableString(text);
				// Letters from the animated value to the end are transparent. At value 9 of 9 the
				// span is empty and all letters show.
				shown.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), (Integer) animation.getAnimatedValue(),
						text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				setText(shown);
			}
		});
		animator.start();
	}
}
