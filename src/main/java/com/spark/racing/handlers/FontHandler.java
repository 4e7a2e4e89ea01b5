/*
 * Turns a font file into a BitmapFont whose pixel size is a percentage of a given screen height,
 * with linear filtering for smoother scaling. The FreeType generator lives only for that one call.
 */
package com.spark.racing.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class FontHandler {

    public static BitmapFont createFont(String fontName, float size, float screenHeight) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(fontName));
        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Example: size 8 with height 480 gives 0.08 × 480 = 38.4, which the cast truncates to 38
        // pixels.
        param.size = (int) ((size / 100) * screenHeight);
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;
        BitmapFont theFont = generator.generateFont(param);
        generator.dispose();
        return theFont;
    }

}
