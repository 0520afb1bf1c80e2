/*
 * Builds and launches an animation for a renderable series through a self-typed fluent builder.
 * The setters record duration, start delay and interpolator, and subclasses choose the animated
 * value spec. restart turns the stored settings into an Animator through createAnimator. It takes
 * a suspension on the series before building the animator and releases it only when the animator
 * reports its start. It then posts the start to the main thread, where the animator held from an
 * earlier restart, if any, is cancelled first, so repeated restarts on one builder replace the
 * running animation rather than stack.
 */
package chart.builders;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.view.animation.LinearInterpolator;

import app.core.lifecycle.Suspension;
import app.chart.util.UiThread;
import com.ixvevio.charting.visuals.animation.SingleValueAnimation;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.OhlcRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;

public abstract class AnimationBuilder<TBuilder extends AnimationBuilder<TBuilder>> {
    final IRenderableSeries renderableSeries;
    /**
     * Key fractions handed to the animator factory; the default pair spans the whole run, from
     * start (0) to end (1).
     */
    float[] keyFractions = new float[]{0.0f, 1.0f};
    long duration = 1000;
    long startDelay = 0;
    /**
     * Float evaluation and linear timing are the defaults; only the interpolator has a setter
     * here.
     */
    TypeEvaluator<Number> evaluator = new FloatEvaluator();
    TimeInterpolator interpolator = new LinearInterpolator();
    /**
     * Read and written only inside the runnable that restart posts.
     */
    private Animator currentAnimator;

    public AnimationBuilder(IRenderableSeries renderableSeries) {
        this.renderableSeries = renderableSeries;
    }

    public void restart() {
        // The suspension is taken before the animator is built, so series updates stay held back
        // until onAnimationStart releases it below.
        final Suspension suspension = renderableSeries.acquireSuspension();
        final Animator animator = createAnimator();

        // Updates stay suspended until the animation actually begins.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // This is the only place the suspension taken in restart is released.
                suspension.dispose();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // The swap and start run later in the posted runnable, which captures the animator built
        // above.
        UiThread.postToMain(new Runnable() {
            @Override
            public void run() {
                // Null only before this builder's first posted run; after that the previous
                // animator is cancelled before the new one replaces it.
                if (currentAnimator != null) {
                    currentAnimator.cancel();
                }
                currentAnimator = animator;
                animator.start();
            }
        });
    }

    /**
     * restart calls this once per invocation and attaches its own listener to the returned
     * animator.
     */
    public abstract Animator createAnimator();

    /**
     * Returns the concrete builder, so the final setters below chain in the subclass type.
     */
    protected abstract TBuilder self();

    public final TBuilder setDuration(long duration) {
        this.duration = duration;
        return self();
    }

    public final TBuilder setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return self();
    }

    public final TBuilder setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return self();
    }

    /**
     * Animates an OHLC series with a four-value spec keyed on FullPassData.
     */
    public static class SeriesAnimationBuilder extends BaseAnimationBuilder {
        SeriesAnimationBuilder(OhlcRenderableSeriesBase renderableSeries) {
            super(renderableSeries);
        }

        @Override
        protected AnimationBuilder self() {
            return asSelf();
        }

        /**
         * Delegates to configureSpring; configureDefault reaches here with damping ratio 0.0 and
         * stiffness 0.5.
         */
        @Override
        public AnimationBuilder configure(double dampingRatio, float stiffness) {
            return configureSpring(dampingRatio, stiffness);
        }

        public SeriesAnimationBuilder configureSpring(double dampingRatio, float stiffness) {
            spec = new com.ixvevio.charting.visuals.animation.FourValueAnimation<>(com.ixvevio.charting.visuals.renderableSeries.data.FullPassData.class, dampingRatio, stiffness);
            return asSelf();
        }

        protected SeriesAnimationBuilder asSelf() {
            return this;
        }
    }

    /**
     * Animates an XY series with a single-value spec keyed on XyPassData.
     */
    public static class ElementAnimationBuilder extends BaseAnimationBuilder {
        ElementAnimationBuilder(XyRenderableSeriesBase renderableSeries) {
            super(renderableSeries);
        }

        @Override
        protected AnimationBuilder self() {
            return asSelf();
        }

        @Override
        public AnimationBuilder configure(double dampingRatio, float stiffness) {
            return configureBounce(dampingRatio, stiffness);
        }

        public ElementAnimationBuilder configureBounce(double dampingRatio, float stiffness) {
            spec = new SingleValueAnimation<>(com.ixvevio.charting.visuals.renderableSeries.data.XyPassData.class, dampingRatio, stiffness);
            return asSelf();
        }

        protected ElementAnimationBuilder asSelf() {
            return this;
        }
    }

    /**
     * Holds the spec and passes it, with all stored timing settings, to AnimatorFactory.
     */
    public abstract static class BaseAnimationBuilder<TBuilder extends AnimationBuilder<TBuilder>> extends AnimationBuilder<TBuilder> {
        com.ixvevio.charting.visuals.animation.Animatable spec;

        BaseAnimationBuilder(IRenderableSeries renderableSeries) {
            super(renderableSeries);
        }

        @Override
        public Animator createAnimator() {
            // spec is null until a configure method has run, and it is passed to the factory as it
            // stands.
            return com.ixvevio.charting.visuals.animation.AnimatorFactory.createAnimator(renderableSeries, spec, duration, startDelay, interpolator, evaluator, keyFractions);
        }

        /**
         * Shortcut that fixes the damping ratio at 0.0 and the stiffness at 0.5 and returns
         * whatever configure returns.
         */
        public final TBuilder configureDefault() {
            return configure(0.0, 0.5f);
        }

        public abstract TBuilder configure(double dampingRatio, float stiffness);
    }
}
