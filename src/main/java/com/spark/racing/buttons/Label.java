/*
 * Draws one line of text as a scene2d actor inside a fixed rectangle, using its own scaled copy of
 * one of two shared asset-manager fonts. The constructor builds the font, setText measures the
 * string into a reusable glyph layout, and draw places that layout by the chosen alignment on each
 * frame. Static helpers draw any text against an anchor point.
 */
package com.spark.racing.buttons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.spark.racing.entities.CarData;
import com.spark.racing.handlers.GameAssets;
import com.spark.racing.utils.GamePref;

public class Label extends Actor
{
	Size size;
	int align;
	Font type;
	private BitmapFont font;

	GlyphLayout mGlyphLayout;
	private Rectangle bounds;
	
	public Label(Rectangle bounds, Font type,Size size) {
		
		this.size = size;
		this.type = type;
		this.bounds= bounds;
		this.align = Align.center;
		
		this.mGlyphLayout = new GlyphLayout();

		setWidth(bounds.width);
		setHeight(bounds.height);
		setBounds(bounds.x, bounds.y, bounds.width, bounds.height);

		if(type == Font.RED_GRADIENT){
			BitmapFont defaultFont = GameAssets.manager.get(GameAssets.FONTS.SCORE_FONT,BitmapFont.class);
			defaultFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// A fresh BitmapFontData is loaded from the same font file so the scale set below
			// affects only this label, while the texture region, and the linear filter set on its
			// texture, stay shared with every user of the asset.
			font = new BitmapFont(new BitmapFont.BitmapFontData(defaultFont.getData().fontFile, false),defaultFont.getRegion(),false);
		}else if(type == Font.WHITE_GLOW){
			BitmapFont defaultFont = GameAssets.manager.get(GameAssets.FONTS.WHITE_GLOW_FONT,BitmapFont.class);
			defaultFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			font = new BitmapFont(new BitmapFont.BitmapFontData(defaultFont.getData().fontFile, false),defaultFont.getRegion(),false);
			
		}
		font.getData().setScale(size.getScale());
	}

	public void setAlign(int align){
		this.align = align;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		Color color = getColor();
		// The actor colour, including alpha changed by fade actions, tints the text on every draw.
		font.setColor(color.r, color.g, color.b, color.a);	
		
		
		if(align == Align.center){
	
			// With x 50, width 200 and text width 80, fontX is 50 + 100 - 40 = 110; y adds half
			// the text height because font.draw takes the top of the text, not its baseline.
			float fontX = getX() + getWidth() / 2 - mGlyphLayout.width / 2;
			float fontY = getY() + getHeight() / 2 + mGlyphLayout.height / 2;
			font.draw(batch, mGlyphLayout, fontX, fontY);
		}else if(align == Align.right){
			// Right alignment draws the raw label string, not the layout, with its right edge at
			// the actor's x.
			DrawAlignRight(font, batch, label, getX(),  getY());
			
		}else if(align == Align.left){
			float fontX = getX();
			float fontY = getY() + getHeight() / 2 + mGlyphLayout.height / 2;
			font.draw(batch, mGlyphLayout, fontX, fontY);
		}		
		

		
	}

	String label ="";
	/**
	 * Must be called before draw shows anything, since the layout starts empty; it measures with
	 * the scaled font so draw positions match the drawn size.
	 */
	public void setText(String label)
	{
		this.label = label;
		mGlyphLayout.setText(font, label);

		// Reaching level 50 unlocks the Rally Monster car
		if(GamePref.get().getLevel() == 50){
			boolean rallyMonsterUnlocked = GamePref.get().isCarUnlocked(CarData.Model.RALLY_MONSTER);
			if(!rallyMonsterUnlocked)
				GamePref.get().setCarUnlocked(CarData.Model.RALLY_MONSTER, true);
		}
	}

	
	
	/**
	 * The centre and right helpers build a new layout on each call to measure the text; y passes
	 * through unchanged.
	 */
	public static void DrawAlignCenter(BitmapFont font,Batch batch, String text, float centerX,float centerY){

		GlyphLayout mglyphLayout = new GlyphLayout();
		mglyphLayout.setText(font, text);
		font.draw(batch, text, centerX-mglyphLayout.width/2,centerY);
		
	}
	
	public static void DrawAlignRight(BitmapFont font,Batch batch, String text, float rightX,float rightY){
		
		GlyphLayout mglyphLayout = new GlyphLayout();
		mglyphLayout.setText(font, text);
		font.draw(batch, text, rightX-mglyphLayout.width,rightY);
		
	}
	public static void DrawAlignLeft(BitmapFont font,Batch batch, String text, float leftX,float leftY){
		
		font.draw(batch, text, leftX,leftY);
		
	}

	public enum Font
	{
		WHITE_GLOW,
		RED_GRADIENT
		
	}

	/**
	 * Scale factors applied to the label's own font data.
	 */
	public enum Size
	{
		SCALE0p2(0.30f),
		SCALE0p4(0.40f),
		SCALE0p6(0.60f),
		SCALE0p8(0.80f),
		SCALE1(1f);

		private float scale;

		Size(float scale) {
			this.scale = scale;
        }

        public float getScale() {
            return scale;
        }
	}

	

}
