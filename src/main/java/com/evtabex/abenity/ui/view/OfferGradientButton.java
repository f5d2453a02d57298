/*
 * Text button whose background is a linear gradient over a rounded rectangle outlined by a colored
 * border. The constructor only records resource ids and the gradient angle from XML attributes.
 * applyGradientBackground resolves these to pixels and colors, builds the drawable and installs
 * it. A shader factory creates the gradient each time the drawable is resized, and onLayout keeps
 * the drawable's bounds in step with the view. borderDrawable stays null until
 * applyGradientBackground has run.
 */
package com.evtabex.abenity.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.core.Constants;

public class OfferGradientButton extends AppCompatTextView {
	protected int cornerRadiusRes = R.dimen.offer_item_button_border_radius;
	protected int borderSizeRes = R.dimen.offer_item_button_border_size;

	protected int borderColorRes = R.color.offer_item_button_border_color;
	/**
	 * The colors and their stop positions come from shared constants, not from attributes.
	 */
	protected int[] gradientColors = Constants.colors;
	protected float[] gradientPositions = Constants.offsets;
	/**
	 * Taken in radians, since it feeds Math.sin and Math.cos; 0 gives a top-to-bottom gradient.
	 */
	protected float gradientAngle = 0f;

	protected GradientBorderDrawable borderDrawable;

	public OfferGradientButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OfferGradientButton, 0, 0);
		try {
			// Indexes are positions in R.styleable.OfferGradientButton. The dimension and color
			// ids are resolved only later, in applyGradientBackground().
			borderSizeRes = array.getResourceId(R.styleable.OfferGradientButton_buttonBorderSize, borderSizeRes);
			borderColorRes = array.getResourceId(R.styleable.OfferGradientButton_buttonBorderColor, borderColorRes);
			gradientAngle = array.getFloat(R.styleable.OfferGradientButton_gradientAngle, gradientAngle);
			cornerRadiusRes = array.getResourceId(R.styleable.OfferGradientButton_buttonCornerRadius, cornerRadiusRes);
		} finally {
			array.recycle();
		}
	}

	protected void applyGradientBackground() {
		ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
			@Override
			public Shader resize(int width, int height) {
				// Example: a 300 by 400 view gives hypotenuse 500, range 250 and center (150,
				// 200). Angle 0 gives diffX 0 and diffY 250, so the points are start (150, -50)
				// and end (150, 450). These are clamped to (150, 0) and (150, 400), giving a
				// vertical gradient.
				float hypotenuse = (float) Math.sqrt(width * width + height * height);
				float widthCenter = width / 2.0f;
				float heightCenter = height / 2.0f;
				float range = hypotenuse / 2.0f;

				// Project the angle onto half the diagonal, then clamp the ends to the view bounds
				float diffX = (float) Math.sin(gradientAngle) * range;
				float diffY = (float) Math.cos(gradientAngle) * range;

				float startX = widthCenter - diffX;
				float startY = heightCenter - diffY;
				float endX = widthCenter + diffX;
				float endY = heightCenter + diffY;

				// Each coordinate is clamped on its own, so for diagonal angles the clamped line
				// can change direction as well as length.
				startX = Math.min(Math.max(startX, 0), width);
				startY = Math.min(Math.max(startY, 0), height);
				endX = Math.max(Math.min(endX, width), 0);
				endY = Math.max(Math.min(endY, height), 0);

				// REPEAT tiles the gradient beyond the two end points.
				return new LinearGradient(startX, startY, endX, endY, gradientColors, gradientPositions, Shader.TileMode.REPEAT);
			}
		};

		// Border width and corner radius are converted to whole pixels here, and the shader
		// factory set next supplies the fill paint's gradient.
		borderDrawable = new GradientBorderDrawable(new RectShape(), ContextCompat.getColor(getContext(), borderColorRes), getResources().getDimensionPixelSize(borderSizeRes), getResources().getDimensionPixelSize(cornerRadiusRes));
		borderDrawable.setShaderFactory(sf);
		setBackground(borderDrawable);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			// Runs only when size or position changed, and needs borderDrawable to exist already.
			borderDrawable.setBounds(left, top, right, bottom);
		}
	}

	/**
	 * As a non-static inner class, its getLeft, getRight, getTop and getBottom calls in onDraw
	 * resolve to the enclosing button, so drawing follows the view's size.
	 */
	protected class GradientBorderDrawable extends PaintDrawable {
		protected Paint borderPaint;
		protected float borderWidth;
		protected float cornerRadius;

		public GradientBorderDrawable(Shape shape, int borderColor, float borderWidth, float cornerRadius) {
			super();
			setShape(shape);
			this.borderWidth = borderWidth;
			this.cornerRadius = cornerRadius;
			borderPaint = new Paint();
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(this.borderWidth);
			borderPaint.setColor(borderColor);
			borderPaint.setAntiAlias(true);
		}

		@Override
		protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
			// Gradient fill first, then the border stroke on top
			RectF rect = new RectF(borderWidth, borderWidth, getRight() - getLeft() - borderWidth, getBottom() - getTop() - borderWidth);
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

			RectF borderRect = new RectF(borderWidth, borderWidth, getRight() - getLeft() - borderWidth, getBottom() - getTop() - borderWidth);
			canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
		}
	}
}
