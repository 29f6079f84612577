// Stand-in for Minecraft's CycleButton: "label: value", moving to the next value when pressed.
package net.minecraft.client.gui.components;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Component label;
    private final Builder<T> builder;
    private final OnValueChange<T> onValueChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component label, Builder<T> builder, OnValueChange<T> onValueChange) {
        super(x, y, width, height, label);
        this.label = label;
        this.builder = builder;
        this.onValueChange = onValueChange;
        this.index = Math.max(0, builder.values.indexOf(builder.initial));
        show();
    }

    public static Builder<Boolean> onOffBuilder(boolean initial) {
        // Shows literal ON and OFF, where Minecraft uses its translated on and off texts.
        return new Builder<Boolean>(on -> Component.literal(on ? "ON" : "OFF"), initial).withValues(true, false);
    }

    public static <T> Builder<T> builder(Function<T, Component> valueText, T initial) {
        return new Builder<>(valueText, initial);
    }

    public T getValue() {
        return builder.values.get(index);
    }

    @Override
    public void onPress() {
        // Always steps forward, while Minecraft steps back when Shift is held.
        index = (index + 1) % builder.values.size();
        show();
        onValueChange.onValueChange(this, getValue());
    }

    private void show() {
        setMessage(label.copy().append(": ").append(builder.valueText.apply(getValue())));
        setTooltip(builder.tooltip == null ? null : builder.tooltip.apply(getValue()));
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> valueText;
        private final T initial;
        private List<T> values;
        private Function<T, Tooltip> tooltip;

        Builder(Function<T, Component> valueText, T initial) {
            this.valueText = valueText;
            this.initial = initial;
            this.values = List.of(initial);
        }

        public Builder<T> withValues(List<T> values) {
            this.values = List.copyOf(values);
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder<T> withValues(T... values) {
            return withValues(Arrays.asList(values));
        }

        public Builder<T> withTooltip(Function<T, Tooltip> tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component label, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, label, this, onValueChange);
        }
    }
}
