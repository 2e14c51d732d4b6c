/*
 * Holds a length that is either absolute or a percentage of a width or height, and parses it from
 * text such as "50w".
 */
package app.support;

public final class DimensionValue {
    public float value;
    public int unit;

    /**
     * Unit 1 is a percent of width and unit 2 a percent of height; any other unit returns value as
     * is. Example: value 50, unit 1, width 720 gives 360.
     */
    public final float toPixels(float width, float height) {
        switch (this.unit) {
            case 1:
                return (this.value * width) / 100;
            case 2:
                return (this.value * height) / 100;
            default:
                return this.value;
        }
    }
    /**
     * A trailing 'w' sets unit 1, a trailing 'h' sets unit 2, and no suffix sets unit 0. Input
     * that fails to parse returns null, for example "w", whose empty number makes Float.valueOf
     * throw; so does null or empty input.
     */
    public static DimensionValue parse(String value) {
        if (Strings.isNullOrEmpty(value)) {
            return null;
        }

        DimensionValue result = new DimensionValue();
        try {
            char lastChar = value.charAt(value.length() - 1);
            if (lastChar == 'w') {
                result.value = Float.valueOf(value.substring(0, value.length() - 1)).floatValue();
                result.unit = 1;
            } else if (lastChar == 'h') {
                result.value = Float.valueOf(value.substring(0, value.length() - 1)).floatValue();
                result.unit = 2;
            } else {
                result.value = Float.valueOf(value).floatValue();
                result.unit = 0;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return result;
    }

}
