/*
 * Base view for animated ads. It builds, once, a list of six animation sets: a zoom out to
 * nothing, a wobble, a pulse, a blink, a slide out to the right and a slide in from the left. The
 * sets sit in animationSets in that order, so an index picks the effect. The animationSet and
 * currentAnimation fields serve as scratch space and end up pointing at the last set and animation
 * built.
 */
package cn.evdador.sdk;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class AnimatedAdBase extends RelativeLayout {
	
	protected Context context = null;
	
	protected AnimationSet animationSet = null;
	/**
	 * Holds the animation most recently built, and is overwritten at each step.
	 */
	protected Object currentAnimation = null;
	
	protected List animationSets = new ArrayList();
	
	
	public AnimatedAdBase(Context context) {
		super(context);
		this.context = context;		
	}
	
	
	/**
	 * Returns at once when the list is already filled, so repeated calls never add duplicate sets;
	 * the order of the adds fixes each set's index from 0 to 5.
	 */
	public void prepareAnimations(){
		if (animationSets.size() > 0)
			return;

		ScaleAnimation scaleAnimation;
		Animation translateAnimation;
		RotateAnimation rotateAnimation;
		AlphaAnimation alphaAnimation;
		int dur = 0;
		int durStart = 0;

		animationSet = null;
		// The argument true makes the set share one interpolator across all of its child
		// animations.
		animationSet = new AnimationSet(true);

		// scale up, large
		currentAnimation = null;
		currentAnimation = scaleAnimation = new ScaleAnimation(1.0f, 1.2f,
				1.0f, 1.2f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

		dur = 200;
		scaleAnimation.setDuration(dur);
		durStart = dur;
		animationSet.addAnimation(scaleAnimation);

		// scale down to nothing
		currentAnimation = null;
		currentAnimation = scaleAnimation = new ScaleAnimation(1.2f, 0.001f,
				1.2f, 0.001f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		dur = 250;
		scaleAnimation.setDuration(dur);
		// The shrink to 0.001 starts after the 200 ms grow and runs for 250 ms, so this set lasts
		// 450 ms and ends nearly invisible.
		scaleAnimation.setStartOffset(durStart);
		animationSet.addAnimation(scaleAnimation);

		animationSets.add(animationSet);

		// rotate
		dur = 400 / 5;
		durStart = 0;
		float offset = 1;
		float degree = 10;

		animationSet = null;
		animationSet = new AnimationSet(true);

		// 1 - right
		currentAnimation = null;
		currentAnimation = rotateAnimation = new RotateAnimation(0, degree,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		rotateAnimation.setStartOffset(durStart);
		durStart = durStart + dur;
		rotateAnimation.setDuration(dur);
		animationSet.addAnimation(rotateAnimation);

		// 1 - left
		currentAnimation = null;
		currentAnimation = rotateAnimation = new RotateAnimation(degree, 0,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		rotateAnimation.setStartOffset(durStart);
		rotateAnimation.setDuration(dur);
		animationSet.addAnimation(rotateAnimation);

		// 2 - left
		currentAnimation = null;
		currentAnimation = rotateAnimation = new RotateAnimation(0, -degree,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		// With offset 1, the third step starts at 80 + 80 = 160 ms, right as the second ends, and
		// the fourth starts at 160 + 80 = 240 ms, so the wobble ends at 320 ms.
		rotateAnimation.setStartOffset(durStart + (int) (dur * offset));
		durStart = durStart + dur;
		rotateAnimation.setDuration(dur);
		animationSet.addAnimation(rotateAnimation);

		// 2 - right
		currentAnimation = null;
		currentAnimation = rotateAnimation = new RotateAnimation(-degree, 0,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		rotateAnimation.setStartOffset(durStart + (int) (dur * offset));
		rotateAnimation.setDuration(dur);
		animationSet.addAnimation(rotateAnimation);

		animationSets.add(animationSet);

		// pulse
		animationSet = null;
		animationSet = new AnimationSet(true);

		// The pulse shrinks to 95% over 150 ms and grows back over the next 150 ms.
		dur = 300 / 2;

		// scale down
		currentAnimation = null;
		currentAnimation = scaleAnimation = new ScaleAnimation(1.0f, 0.95f,
				1.0f, 0.95f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

		scaleAnimation.setDuration(dur);
		animationSet.addAnimation(scaleAnimation);

		// scale up to normal size
		currentAnimation = null;
		currentAnimation = scaleAnimation = new ScaleAnimation(0.95f, 1.0f,
				0.95f, 1.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

		scaleAnimation.setDuration(dur);
		scaleAnimation.setStartOffset(dur);
		animationSet.addAnimation(scaleAnimation);

		animationSets.add(animationSet);

		// blink
		dur = 600/ 2;

		animationSet = null;
		animationSet = new AnimationSet(true);

		// low
		currentAnimation = null;
		currentAnimation = alphaAnimation = new AlphaAnimation(1.0f, 0.4f);

		alphaAnimation.setStartOffset(0);
		alphaAnimation.setDuration(dur);
		animationSet.addAnimation(alphaAnimation);

		// high
		currentAnimation = null;
		currentAnimation = alphaAnimation = new AlphaAnimation(0.4f, 1.0f);

		dur = 600/ 2;
		alphaAnimation.setStartOffset(0 + dur);
		alphaAnimation.setDuration(dur);
		animationSet.addAnimation(alphaAnimation);

		animationSets.add(animationSet);

		// slide out to the right
		durStart = 0;
		dur = 500;
		animationSet = null;
		animationSet = new AnimationSet(true);

		currentAnimation = null;
		// The platform slide animation is loaded through the context, then its duration is
		// overridden to 500 ms with no delay.
		currentAnimation = translateAnimation = AnimationUtils
				.loadAnimation(context, android.R.anim.slide_out_right);
		translateAnimation.setStartOffset(durStart);
		translateAnimation.setDuration(dur);
		animationSet.addAnimation(translateAnimation);

		animationSets.add(animationSet);

		// slide in from the left
		durStart = 0;
		dur = 500;
		animationSet = null;
		animationSet = new AnimationSet(true);

		currentAnimation = null;
		currentAnimation = translateAnimation = AnimationUtils
				.loadAnimation(context, android.R.anim.slide_in_left);
		translateAnimation.setStartOffset(durStart);
		translateAnimation.setDuration(dur);
		animationSet.addAnimation(translateAnimation);

		animationSets.add(animationSet);

	}

}
