// Stand-in for Fragmentation's me.yokeyword.fragmentation.Fragmentation (global settings).
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {

    static volatile Fragmentation instance;

    private final boolean debug;
    private final int stackViewMode;
    private final ExceptionHandler handler;

    Fragmentation(FragmentationBuilder builder) {
        this.debug = builder.debug;
        this.stackViewMode = builder.stackViewMode;
        this.handler = builder.handler;
    }

    public static Fragmentation getDefault() {
        // Not synchronized here, unlike Fragmentation's getDefault.
        if (instance == null) {
            instance = new Fragmentation(new FragmentationBuilder());
        }
        return instance;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public boolean isDebug() {
        return debug;
    }

    public ExceptionHandler getHandler() {
        return handler;
    }

    public static class FragmentationBuilder {
        boolean debug;
        int stackViewMode;
        ExceptionHandler handler;

        /**
         * Only stored here; Fragmentation itself uses the mode to show its debug stack view.
         */
        public FragmentationBuilder stackViewMode(int mode) {
            this.stackViewMode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            instance = new Fragmentation(this);
            return instance;
        }
    }
}
