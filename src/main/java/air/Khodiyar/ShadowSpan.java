/*
 * Text span that draws the characters it covers with a shadow, applying the stored radius, offsets
 * and color to the paint on every draw.
 */
package air.Khodiyar;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class ShadowSpan extends CharacterStyle {
	public float Radius;
	public float Dx;
	public float Dy;
	public int Color;
	
	public ShadowSpan(float Radius, float Dx, float Dy, int Color) {
		this.Radius = Radius;
		this.Dx = Dx;
		this.Dy = Dy;
		this.Color = Color;
	}

	public void updateDrawState(TextPaint tp) {
		tp.setShadowLayer(Radius, Dx, Dy, Color);
	}

}
