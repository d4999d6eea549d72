/*
 * Immutable set of nine packed int colors for the settings screen, assembled through a fluent
 * Builder whose fields start with preset values. darkCinema() passes those same nine values
 * explicitly, so it yields a theme equal to builder().build(). Callers can override only the
 * colors they need and keep the rest.
 */
package com.eldedor.vinconfig.api;

/**
 * Shared color palette for the VinConfig settings screen.
 */
public record VinConfigTheme(
        int backgroundTop,
        int backgroundBottom,
        int panel,
        int panelSoft,
        int panelStrong,
        int accent,
        int textPrimary,
        int textSecondary,
        int outline
) {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each constant matches the Builder's field default for that color, so changing one without
     * the other makes darkCinema() and builder().build() differ.
     */
    public static VinConfigTheme darkCinema() {
        return builder()
                .backgroundTop(0xFF111827)
                .backgroundBottom(0xFF1F2937)
                .panel(0xD91A2233)
                .panelSoft(0xCC0F172A)
                .panelStrong(0xEE111827)
                .accent(0xFF4FD1C5)
                .textPrimary(0xFFF8FAFC)
                .textSecondary(0xFFCBD5E1)
                .outline(0x66FFFFFF)
                .build();
    }

    /**
     * Setters return this for chaining and may be called in any order or repeatedly, with the last
     * call winning; build() can be called more than once, and each call makes a new theme from the
     * current fields.
     */
    public static final class Builder {
        /**
         * Field initializers give every color a value, so build() works even when no setter has
         * been called.
         */
        private int backgroundTop = 0xFF111827;
        private int backgroundBottom = 0xFF1F2937;
        private int panel = 0xD91A2233;
        private int panelSoft = 0xCC0F172A;
        private int panelStrong = 0xEE111827;
        private int accent = 0xFF4FD1C5;
        private int textPrimary = 0xFFF8FAFC;
        private int textSecondary = 0xFFCBD5E1;
        private int outline = 0x66FFFFFF;

        public Builder backgroundTop(int value) {
            this.backgroundTop = value;
            return this;
        }

        public Builder backgroundBottom(int value) {
            this.backgroundBottom = value;
            return this;
        }

        public Builder panel(int value) {
            this.panel = value;
            return this;
        }

        public Builder panelSoft(int value) {
            this.panelSoft = value;
            return this;
        }

        public Builder panelStrong(int value) {
            this.panelStrong = value;
            return this;
        }

        public Builder accent(int value) {
            this.accent = value;
            return this;
        }

        public Builder textPrimary(int value) {
            this.textPrimary = value;
            return this;
        }

        public Builder textSecondary(int value) {
            this.textSecondary = value;
            return this;
        }

        public Builder outline(int value) {
            this.outline = value;
            return this;
        }

        public VinConfigTheme build() {
            return new VinConfigTheme(
                    backgroundTop,
                    backgroundBottom,
                    panel,
                    panelSoft,
                    panelStrong,
                    accent,
                    textPrimary,
                    textSecondary,
                    outline
            );
        }
    }
}
