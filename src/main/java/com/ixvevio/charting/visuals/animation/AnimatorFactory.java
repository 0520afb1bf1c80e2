/*
 * Builds an Android ValueAnimator that drives an Animatable over the given float keyframes. On
 * each frame the animated float goes into the Animatable and the series is invalidated. When the
 * animator starts, the Animatable is set on the series and started with the first keyframe. On end
 * or cancel it is ended and removed from the series.
 */
package com.ixvevio.charting.visuals.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

public class AnimatorFactory
{
	public static Animator createAnimator(final IRenderableSeries series, final Animatable animatable, long duration, long startDelay, TimeInterpolator interpolator, TypeEvaluator<Number> evaluator, final float... values)
	{
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(values);

		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				Object animatedValue = animation.getAnimatedValue();
				// The cast to Float assumes that the evaluator passed in returns Float values for
				// these float keyframes.
				float v = (Float)animatedValue;
				animatable.setAnimatedValue(v);
				series.invalidate();
			}
		});

		valueAnimator.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				series.setAnimation(animatable);
				// values[0] is read here, so at least one keyframe is needed.
				animatable.startAnimation(values[0]);
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				finishAnimation();
			}

			@Override
			public void onAnimationCancel(Animator animation)
			{
				// Android also reports an end after a cancel, so finishAnimation can run twice in
				// a row.
				finishAnimation();
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{

			}

			private void finishAnimation()
			{
				animatable.onAnimationEnd();
				series.setAnimation(null);
			}
		});

		valueAnimator.setDuration(duration);
		valueAnimator.setStartDelay(startDelay);
		valueAnimator.setInterpolator(interpolator);
		valueAnimator.setEvaluator(evaluator);
		return valueAnimator;
	}
}
