/*
 * Holds mutable, process-wide settings that Java callers read and write as plain static fields
 * through @JvmField. Every screen has three settings: a button colour, a text colour and a
 * roundness. All screens start from the same blue, white and 0.3 until something assigns new
 * values.
 */
package ads

/**
 * The native ads' call-to-action style per screen (button colour, text colour, roundness 0..1)
 * and the interstitial spacing in seconds. Remote config overwrites the defaults on fetch.
 */
object AdUnitIds {
    /**
     * Kept as a whole number, so the spacing can't be set in fractions of a second.
     */
    @JvmField var cappingTime: Int = 30

    /**
     * Colours are #RRGGBB strings with no alpha byte, so any code that parses them gets opaque
     * colours.
     */
    @JvmField var homeCtaButtonColor: String = "#2F80ED"
    @JvmField var homeCtaTextColor: String = "#FFFFFF"
    /**
     * The default 0.3 is under a third of the way through the 0..1 roundness range.
     */
    @JvmField var homeCtaRoundness: Float = 0.3f
    @JvmField var exitCtaButtonColor: String = "#2F80ED"
    @JvmField var exitCtaTextColor: String = "#FFFFFF"
    @JvmField var exitCtaRoundness: Float = 0.3f
    @JvmField var settingsCtaButtonColor: String = "#2F80ED"
    @JvmField var settingsCtaTextColor: String = "#FFFFFF"
    @JvmField var settingsCtaRoundness: Float = 0.3f
    @JvmField var supportedDevicesCtaButtonColor: String = "#2F80ED"
    @JvmField var supportedDevicesCtaTextColor: String = "#FFFFFF"
    @JvmField var supportedDevicesCtaRoundness: Float = 0.3f
    @JvmField var helpCtaButtonColor: String = "#2F80ED"
    @JvmField var helpCtaTextColor: String = "#FFFFFF"
    @JvmField var helpCtaRoundness: Float = 0.3f
    @JvmField var browserCtaButtonColor: String = "#2F80ED"
    @JvmField var browserCtaTextColor: String = "#FFFFFF"
    @JvmField var browserCtaRoundness: Float = 0.3f
    @JvmField var languageCtaButtonColor: String = "#2F80ED"
    @JvmField var languageCtaTextColor: String = "#FFFFFF"
    @JvmField var languageCtaRoundness: Float = 0.3f
}
