/*
 * Collects chart gesture modifiers into one ModifierGroup. Each inner builder creates one modifier
 * and lets the caller set it up. Its build() then adds the modifier to the enclosing builder's
 * group and returns that outer builder, so more modifiers can be chained. The inner classes are
 * non-static, so each one is tied to the ModifierBuilder that created it.
 */
package chart.builders;

import android.content.Context;

import charting.AxisMode;
import app.sdk.charting.Direction;
import app.chart.modifiers.ChartModifier;
import app.chart.modifiers.ChartModifierBase;
import app.chart.modifiers.GestureActionModifier;
import app.chart.modifiers.ModifierGroup;
import app.chart.modifiers.PanModifier;
import app.chart.modifiers.PinchZoomModifier;

public class ModifierBuilder {
    /**
     * Created once in the constructor; getModifiers returns this same group object.
     */
    private ModifierGroup modifiers;

    ModifierBuilder(Context context) {
        modifiers = new ModifierGroup();
    }

    public ModifierGroup getModifiers() {
        return modifiers;
    }

    /**
     * Adds the modifier to the list that the group's getModifiers returns.
     */
    public ModifierBuilder addModifier(ChartModifier modifier) {
        modifiers.getModifiers().add(modifier);
        return this;
    }

    public BooleanModifierBuilder booleanModifier() {
        return new BooleanModifierBuilder();
    }

    public DefaultModifierBuilder defaultModifier() {
        return new DefaultModifierBuilder();
    }

    public GroupModifierBuilder groupModifier() {
        return new GroupModifierBuilder();
    }

    public abstract class BaseModifierBuilder<TModifier extends ChartModifierBase, TBuilder extends BaseModifierBuilder<TModifier, TBuilder>> {
        protected final TModifier modifier;

        protected BaseModifierBuilder(TModifier modifier) {

            this.modifier = modifier;
        }

        /**
         * Returns the outer ModifierBuilder rather than this inner builder, so chaining moves back
         * to the group level.
         */
        public ModifierBuilder build() {
            return ModifierBuilder.this.addModifier(modifier);
        }

        protected abstract TBuilder self();

        public TBuilder setEnabled(boolean enabled) {
            modifier.setPassThrough(enabled);
            return self();
        }
    }

    /**
     * Wraps a PinchZoomModifier; setInteractive maps to its stretch mode.
     */
    public class BooleanModifierBuilder extends BaseModifierBuilder<PinchZoomModifier, BooleanModifierBuilder> {
        private BooleanModifierBuilder() {
            super(new PinchZoomModifier());
        }

        @Override
        protected BooleanModifierBuilder self() {
            return asSelf();
        }

        /**
         * Returns this directly instead of self(); in this class both give the same object.
         */
        public BooleanModifierBuilder setInteractive(boolean interactive) {
            modifier.setStretchMode(interactive);
            return this;
        }

        protected BooleanModifierBuilder asSelf() {
            return this;
        }
    }

    public class DefaultModifierBuilder extends BaseModifierBuilder<GestureActionModifier, DefaultModifierBuilder> {
        private DefaultModifierBuilder() {
            super(new GestureActionModifier());
        }

        @Override
        protected DefaultModifierBuilder self() {
            return asSelf();
        }

        protected DefaultModifierBuilder asSelf() {
            return this;
        }
    }

    /**
     * Wraps a PanModifier; the two add methods set its X-axis mode and direction on that one
     * modifier and add no new modifiers.
     */
    public class GroupModifierBuilder extends BaseModifierBuilder<PanModifier, GroupModifierBuilder> {
        private GroupModifierBuilder() {
            super(new PanModifier());
        }

        @Override
        protected GroupModifierBuilder self() {
            return asSelf();
        }

        public GroupModifierBuilder addPrimaryModifier(AxisMode axisMode) {
            modifier.setXAxisMode(axisMode);
            return this;
        }

        public GroupModifierBuilder addSecondaryModifier(Direction direction) {
            modifier.setDirection(direction);
            return this;
        }

        protected GroupModifierBuilder asSelf() {
            return this;
        }
    }
}
