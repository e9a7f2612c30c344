package net.duohuo.magappx.common.widget;

/**
 * How a video is shown: in its box on the page, or full screen.
 */
public enum ScreenMode {
    /**
     * Declaration order gives Small ordinal 0 and Full ordinal 1.
     */
    Small, Full
}
