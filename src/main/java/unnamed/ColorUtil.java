/*
 * Converts between RGB channels of 0 to 255 and HSL fractions of 0 to 1, and packs channels into
 * one 0xRRGGBB int.
 */
package unnamed;

public final class ColorUtil {
	public static float[] rgbToHsl(int red, int green, int blue)
	{
		float r = red / 255f;
		float g = green / 255f;
		float b = blue / 255f;
		float h = 0, s = 0, l;

		float min = (r < g) ? r : g;
		float max = (r > g) ? r : g;

		max = (b > max) ? b : max;
		min = (b < min) ? b : min;

		float delta = max - min;
		l = (max + min) / 2.0f;

		if (delta == 0)
		{
			h = 0;
			s = 0;
		}
		else
		{
			s = (l < 0.5) ? (delta / (max + min)) : (delta / (2.0f - max - min));

			float dR = (((max - r) / 6.0f) + (delta / 2.0f)) / delta;
			float dG = (((max - g) / 6.0f) + (delta / 2.0f)) / delta;
			float dB = (((max - b) / 6.0f) + (delta / 2.0f)) / delta;

			// Pure red (255,0,0) gives max 1, min 0, l 0.5, s 1, and h = dB - dG = 0.6667 - 0.6667
			// = 0.
			if (r == max)
				h = dB - dG;
			else if (g == max)
				h = (1.0f / 3) + dR - dB;
			else if (b == max)
				h = (2.0f / 3) + dG - dR;

			if (h < 0)
				h += 1;
			if (h > 1)
				h -= 1;
		}

		return new float[] { h, s, l };
	}

	public static final int[] hslToRgb(float h, float s, float l)
	{
		float r;
		float g;
		float b;

		float v1;
		float v2;
		if (l<=0.5) {
			v1 = l*(1+s);
		}
		else {
			v1 = l+s-l*s;
		}
		v2 = 2*l-v1;
		
		// v2 is passed as the low bound and v1 as the high one, so hueToChannel's own v1 is the
		// low value; h 0, s 1, l 0.5 gives v1 1, v2 0 and channels 255, 0, 0.
		r = hueToChannel(v2, v1, h + ONE_THIRD);
		g = hueToChannel(v2, v1, h);
		b = hueToChannel(v2, v1, h - ONE_THIRD);
		
		// The cast truncates, so a channel of 0.999 becomes 254.
		return new int[] {(int)(255*r), (int)(255*g), (int)(255*b)};
	}

	private static float hueToChannel(float v1, float v2, float vH)
	{
		if (vH < 0) vH += 1;
		if (vH > 1) vH -= 1;
		if (6 * vH < 1) return (v1 + (v2 - v1) * vH * 6);
		if (2 * vH < 1) return v2;
		if (3 * vH < 2) return (v1 + (v2 - v1) * ((2.0f/3) - vH) * 6);
		return v1;
	}
	
	public static int packRgb(int red, int green, int blue) {
		return (red << 16) | (green << 8) | blue;
	}
	private static final float ONE_THIRD = (1.0f/3.0f);
}
