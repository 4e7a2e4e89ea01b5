/*
 * Central static registry of the game's textures, sounds, music, fonts and particle effects, built
 * around one shared AssetManager. The load methods only queue paths on that manager. Nothing here
 * drives the manager to finish loading, so the get methods, which read finished assets by the same
 * path strings, may only run once it has. Font and particle getters fetch once and cache the
 * result in static fields, so every caller shares one object. Three fonts bypass the manager and
 * are generated directly through FontHandler. The nested GFX, AFX and FONTS classes hold the
 * strings that serve as both file paths and manager keys.
 */
package com.spark.racing.handlers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

import java.util.HashMap;

public class GameAssets {
    /**
     * Set once by init; apart from that, the class works only through static members.
     */
    public static GameAssets instance;
    /**
     * Created when the class loads, then replaced by a fresh AssetManager whenever a GameAssets is
     * constructed. Anything queued or loaded on the earlier manager is not carried over, so init
     * has to run before any load call.
     */
    public static AssetManager manager = new AssetManager();

    //fonts
    public static BitmapFont whiteGlowFont;
    /**
     * mainFont, scoreFont and scoreFont14 are built by FontHandler, not the manager, so disposing
     * the manager does not free them.
     */
    public static BitmapFont mainFont;
    public static BitmapFont scoreFont;
    public static BitmapFont scoreFont14;

    //particles
    public static ParticleEffect carSmoke;
    /**
     * These particle fields stay null until their getters run; each then holds the manager's
     * single instance, so state changed through one caller is seen by all others.
     */
    public static ParticleEffect carSmokeEnemy;
    public static ParticleEffect fireWorks;

    /**
     * Read only through getAnimation; a key that was never stored yields null.
     */
    private static HashMap<String, Animation> animationsMap = new HashMap<String, Animation>();

    /**
     * Constructs the instance only on the first call and returns the same one afterwards; that
     * first construction also swaps in a new manager.
     */
    public static GameAssets init() {
        if (instance == null)
            instance = new GameAssets();
        return instance;
    }

    public GameAssets() {
        manager = new AssetManager();
    }

    /**
     * Only queues textures. AssetManager keys each asset by its path string, so a later get must
     * use the very same string.
     */
    public static void loadGfx() {
        GameAssets.manager.load(GFX.LOGO_PELTEMEX, Texture.class);
        GameAssets.manager.load(GFX.LOGO_PELTEMEX_TEXT, Texture.class);

        GameAssets.manager.load(GFX.BG_MENU, Texture.class);
        GameAssets.manager.load(GFX.BG_MENU_BLURRED_BG, Texture.class);

        GameAssets.manager.load(GFX.BUTTON_CARS, Texture.class);
        GameAssets.manager.load(GFX.BUTTON_HOME, Texture.class);
        GameAssets.manager.load(GFX.BUTTON_FACEBOOK, Texture.class);
        GameAssets.manager.load(GFX.BUTTON_RATE_GAME, Texture.class);
        GameAssets.manager.load(GFX.BUTTON_REMOVE_ADS, Texture.class);
        GameAssets.manager.load(GFX.BUTTON_RETRY, Texture.class);
        GameAssets.manager.load(GFX.BUTTON_SCORES, Texture.class);
        GameAssets.manager.load(GFX.BUTTON_SHARE, Texture.class);
        GameAssets.manager.load(GFX.BUTTON_SOUND_OFF, Texture.class);
        GameAssets.manager.load(GFX.BUTTON_SOUND_ON, Texture.class);

        GameAssets.manager.load(GFX.BUTTON_MUSIC_OFF, Texture.class);
        GameAssets.manager.load(GFX.BUTTON_MUSIC_ON, Texture.class);

        GameAssets.manager.load(GFX.BUTTON_START, Texture.class);
        GameAssets.manager.load(GFX.BUTTON_ACHEIVEMENTS, Texture.class);
        GameAssets.manager.load(GFX.BUTTON_NEXT, Texture.class);
        GameAssets.manager.load(GFX.BUTTON_PREV, Texture.class);
        GameAssets.manager.load(GFX.BUTTON_FACEBOOK_GAME_OVER, Texture.class);
        GameAssets.manager.load(GFX.SCORE_LIFE, Texture.class);
        GameAssets.manager.load(GFX.SCORE_TAB, Texture.class);

        // These three frames are what getExplotionAnimation reads, so that method fails until they
        // have finished loading.
        GameAssets.manager.load(GFX.EFFECTS_EXPLOTION1, Texture.class);
        GameAssets.manager.load(GFX.EFFECTS_EXPLOTION2, Texture.class);
        GameAssets.manager.load(GFX.EFFECTS_EXPLOTION3, Texture.class);

        GameAssets.manager.load(GFX.ENEMYS_CAR_1, Texture.class);
        GameAssets.manager.load(GFX.ENEMYS_CAR_2, Texture.class);
        GameAssets.manager.load(GFX.ENEMYS_CAR_3, Texture.class);
        GameAssets.manager.load(GFX.ENEMYS_CAR_4, Texture.class);

        GameAssets.manager.load(GFX.ENEMYS_CAR_5, Texture.class);
        GameAssets.manager.load(GFX.ENEMYS_CAR_6, Texture.class);
        GameAssets.manager.load(GFX.ENEMYS_CAR_7, Texture.class);
        GameAssets.manager.load(GFX.ENEMYS_CAR_8, Texture.class);
        GameAssets.manager.load(GFX.ENEMYS_CAR_9, Texture.class);
        GameAssets.manager.load(GFX.ENEMYS_CAR_10, Texture.class);
        GameAssets.manager.load(GFX.ENEMYS_CAR_11, Texture.class);
        GameAssets.manager.load(GFX.ENEMYS_CAR_12, Texture.class);

        GameAssets.manager.load(GFX.HERO_YELLOW_FIGHTER, Texture.class);
        GameAssets.manager.load(GFX.HERO_BLUE_EXCECUTER, Texture.class);
        GameAssets.manager.load(GFX.HERO_PHOENIX_RACER, Texture.class);
        GameAssets.manager.load(GFX.HERO_RALLY_MONSTER, Texture.class);

        // The _MORE images share file names with the hero images above but come from another
        // folder, so they are separate textures under separate keys.
        GameAssets.manager.load(GFX.HERO_YELLOW_FIGHTER_MORE, Texture.class);
        GameAssets.manager.load(GFX.HERO_BLUE_EXCECUTER_MORE, Texture.class);
        GameAssets.manager.load(GFX.HERO_PHOENIX_RACER_MORE, Texture.class);
        GameAssets.manager.load(GFX.HERO_RALLY_MONSTER_MORE, Texture.class);

        GameAssets.manager.load(GFX.HERO_ONE_1, Texture.class);
        GameAssets.manager.load(GFX.HERO_ONE_2, Texture.class);
        GameAssets.manager.load(GFX.HERO_ONE_3, Texture.class);
        GameAssets.manager.load(GFX.HERO_ONE_4, Texture.class);

        GameAssets.manager.load(GFX.HERO_TEST, Texture.class);

        GameAssets.manager.load(GFX.HERO_TWO_1, Texture.class);
        GameAssets.manager.load(GFX.HERO_TWO_2, Texture.class);
        GameAssets.manager.load(GFX.HERO_TWO_3, Texture.class);
        GameAssets.manager.load(GFX.HERO_TWO_4, Texture.class);

        GameAssets.manager.load(GFX.SPEED_YELLOW_FIGHTER, Texture.class);
        GameAssets.manager.load(GFX.SPEED_BLUE_EXCECUTER, Texture.class);
        GameAssets.manager.load(GFX.SPEED_PHOENIX_RACER, Texture.class);
        GameAssets.manager.load(GFX.SPEED_RALLY_MONSTER, Texture.class);

        // The unlocked image is shared, while each lockable car has its own locked image.
        GameAssets.manager.load(GFX.CAR_UNLOCKED, Texture.class);
        GameAssets.manager.load(GFX.CAR_LOCKED_PHOENIX, Texture.class);
        GameAssets.manager.load(GFX.CAR_LOCKED_BLUE, Texture.class);
        GameAssets.manager.load(GFX.CAR_LOCKED_RALLY, Texture.class);

        GameAssets.manager.load(GFX.NAME_YELLOW_FIGHTER, Texture.class);
        GameAssets.manager.load(GFX.NAME_BLUE_EXCECUTER, Texture.class);
        GameAssets.manager.load(GFX.NAME_PHOENIX_RACER, Texture.class);
        GameAssets.manager.load(GFX.NAME_RALLY_MONSTER, Texture.class);

        GameAssets.manager.load(GFX.CAR_STATUS_SELECT, Texture.class);
        GameAssets.manager.load(GFX.CAR_STATUS_SELECTED, Texture.class);
        GameAssets.manager.load(GFX.CAR_STATUS_UNLOCK_TO_SELECT, Texture.class);

        GameAssets.manager.load(GFX.HERO_THREE_1, Texture.class);
        GameAssets.manager.load(GFX.HERO_THREE_2, Texture.class);
        GameAssets.manager.load(GFX.HERO_THREE_3, Texture.class);
        GameAssets.manager.load(GFX.HERO_THREE_4, Texture.class);

        GameAssets.manager.load(GFX.LOGO_GAME, Texture.class);
        GameAssets.manager.load(GFX.LOGO_GAME_OVER, Texture.class);
        GameAssets.manager.load(GFX.LOGO_NO_INTERNET, Texture.class);

        // ROAD_TAR_2_ROADS points at the four-track road image, so this key and its file name do
        // not match.
        GameAssets.manager.load(GFX.ROAD_TAR_2_ROADS, Texture.class);
        GameAssets.manager.load(GFX.ROAD_TAR_2_TRACKS, Texture.class);
        GameAssets.manager.load(GFX.ROAD_TAR_3_TRACKS, Texture.class);

    }

    /**
     * Queues one Music and three Sound assets; in libGDX, Music streams from its file while Sound
     * is decoded fully into memory.
     */
    public static void loadAfx() {
        //background music
        GameAssets.manager.load(AFX.BG_SCORE_FUNKYELEMENT, Music.class);
        //sfx
        GameAssets.manager.load(AFX.EFX_CLICK, Sound.class);
        GameAssets.manager.load(AFX.EFX_EXPLODE, Sound.class);
        GameAssets.manager.load(AFX.EFX_HIT, Sound.class);
    }

    /**
     * Builds a new Animation on every call from three whole-texture regions at 0.2 s per frame, so
     * one pass lasts 0.6 s; the textures themselves are shared through the manager.
     */
    public static Animation getExplotionAnimation() {
        TextureRegion exp1 = new TextureRegion(GameAssets.manager.get(GFX.EFFECTS_EXPLOTION1, Texture.class));
        TextureRegion exp2 = new TextureRegion(GameAssets.manager.get(GFX.EFFECTS_EXPLOTION2, Texture.class));
        TextureRegion exp3 = new TextureRegion(GameAssets.manager.get(GFX.EFFECTS_EXPLOTION3, Texture.class));
        return new Animation(0.2f, exp1, exp2, exp3);
    }

    public static Animation getAnimation(String key) {
        return animationsMap.get(key);
    }

    /**
     * Frame i is the atlas region named regionNames[i], each shown for 0.1 s, so four names give a
     * 0.4 s cycle. A name missing from the atlas leaves a null frame.
     */
    private static Animation createAnimation(TextureAtlas textureAtlas, String[] regionNames) {
        TextureRegion[] runningFrames = new TextureRegion[regionNames.length];
        for (int i = 0; i < regionNames.length; i++) {
            String path = regionNames[i];
            runningFrames[i] = textureAtlas.findRegion(path);
        }
        return new Animation(0.1f, runningFrames);
    }

    /**
     * Order matters here. The two .fnt fonts use the manager's default BitmapFont loader, while
     * the FreeType loaders are registered before the .otf keys are queued, so those keys are
     * routed to FreetypeFontLoader by their suffix.
     */
    public static void loadFonts() {
        manager.load(FONTS.SCORE_FONT, BitmapFont.class);
        manager.load(FONTS.WHITE_GLOW_FONT, BitmapFont.class);
        final FileHandleResolver resolver = new InternalFileHandleResolver();
        // FreetypeFontLoader loads a FreeTypeFontGenerator as a dependency, so the manager needs a
        // loader for that type as well.
        manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        // Applies only to BitmapFont keys ending in .otf; other BitmapFont keys keep the default
        // loader.
        manager.setLoader(BitmapFont.class, ".otf", new FreetypeFontLoader(resolver));

        FreetypeFontLoader.FreeTypeFontLoaderParameter size1Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        // With FreetypeFontLoader the key passed to load is only a name; the file actually read is
        // fontFileName, so both BEBASNEUE keys are generated from the same source at 10 and 20
        // pixels.
        size1Params.fontFileName = FONTS.BEBASNEUE;
        size1Params.fontParameters.size = 10;
        manager.load(FONTS.BEBASNEUE_10, BitmapFont.class, size1Params);
        FreetypeFontLoader.FreeTypeFontLoaderParameter size2Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size2Params.fontFileName = FONTS.BEBASNEUE;
        size2Params.fontParameters.size = 20;
        manager.load(FONTS.BEBASNEUE_20, BitmapFont.class, size2Params);

    }

    /**
     * Fetches the manager's font on the first call and keeps it; by then WHITE_GLOW_FONT must have
     * finished loading, or manager.get fails.
     */
    public static BitmapFont whiteGlowFont() {
        if (whiteGlowFont == null)
            whiteGlowFont = manager.get(FONTS.WHITE_GLOW_FONT, BitmapFont.class);
        return whiteGlowFont;
    }

    /**
     * The path literal has to match the one queued in loadParticleEffects character for character,
     * or the manager finds no such asset; the same holds for the two getters below.
     */
    public static ParticleEffect getCarSmoke() {
        if (carSmoke == null)
            carSmoke = manager.get("gfx/particle/car_smoke_1.p", ParticleEffect.class);
        return carSmoke;
    }

    public static ParticleEffect getCarSmokeEnemy() {
        if (carSmokeEnemy == null)
            carSmokeEnemy = manager.get("gfx/particle/car_smoke_2.p", ParticleEffect.class);
        return carSmokeEnemy;
    }

    public static ParticleEffect getFireWorks() {
        if (fireWorks == null)
            fireWorks = manager.get("gfx/particle/firework.p", ParticleEffect.class);
        return fireWorks;
    }

    /**
     * One parameter object with its default settings serves all three effects.
     */
    public static void loadParticleEffects() {
        ParticleEffectLoader.ParticleEffectParameter pep = new ParticleEffectLoader.ParticleEffectParameter();
        manager.load("gfx/particle/car_smoke_1.p", ParticleEffect.class, pep);
        manager.load("gfx/particle/car_smoke_2.p", ParticleEffect.class, pep);
        manager.load("gfx/particle/firework.p", ParticleEffect.class, pep);
    }

    /**
     * Generated outside the manager at 14 percent of a fixed 480-pixel height, whatever the real
     * screen size. It is the same font and size as getScoreFont14 but a separate object coloured
     * red, so recolouring one leaves the other unchanged.
     */
    public static BitmapFont getLoadingFont() {
        if (isNull(mainFont)) {
            mainFont = FontHandler.createFont(FONTS.DAGGERSQUARE_OBLIQUE, 14f, 480f);
            mainFont.setColor(Color.RED);
        }
        return mainFont;
    }

    /**
     * The colour is set only when the font is first built, so a caller changing it later changes
     * it for every later caller too.
     */
    public static BitmapFont getScoreFont8() {
        if (isNull(scoreFont)) {
            scoreFont = FontHandler.createFont(FONTS.DAGGERSQUARE_OBLIQUE, 8f, 480f);
            scoreFont.setColor(Color.WHITE);
        }
        return scoreFont;
    }

    /**
     * 14 percent of 480 gives 67 pixels; built only while scoreFont14 is still null.
     */
    public static BitmapFont getScoreFont14() {
        if (isNull(scoreFont14)) {
            scoreFont14 = FontHandler.createFont(FONTS.DAGGERSQUARE_OBLIQUE, 14f, 480f);
            scoreFont14.setColor(Color.WHITE);
        }
        return scoreFont14;
    }

    /**
     * Returns true for null, and for a Float equal to zero, negative zero included; any other
     * value, including other number types, gives false. The font fields passed in only ever reach
     * the null branch.
     */
    private static Boolean isNull(Object field) {
        if (field instanceof Float) {
            if ((float) field == 0) return true;
        } else if (field == null) return true;
        return false;
    }

    /**
     * Each constant is both a path resolved by the manager's default internal resolver and the key
     * for that texture; a texture can be fetched only after loadGfx has queued the same constant
     * and loading has completed.
     */
    public static class GFX {
        public static final String LOGO_PELTEMEX = "gfx/logos/spark_logo.png";
        public static final String LOGO_PELTEMEX_TEXT = "gfx/logos/spark_text.png";
        public static final String BG_MENU = "gfx/bg/game_bg.png";
        public static final String BG_MENU_BLURRED_BG = "gfx/bg/menu_blurred_bg.png";
        public static final String BUTTON_CARS = "gfx/buttons/btn_select_cars.png";
        public static final String BUTTON_HOME = "gfx/buttons/btn_home.png";
        public static final String BUTTON_FACEBOOK = "gfx/buttons/btn_facebook.png";
        public static final String BUTTON_RATE_GAME = "gfx/buttons/btn_rate_game.png";
        public static final String BUTTON_REMOVE_ADS = "gfx/buttons/btn_remove_ads.png";
        public static final String BUTTON_RETRY = "gfx/buttons/btn_retry.png";
        public static final String BUTTON_SCORES = "gfx/buttons/btn_scores.png";
        public static final String BUTTON_SHARE = "gfx/buttons/btn_share.png";

        public static final String BUTTON_SOUND_OFF = "gfx/buttons/btn_sound_off.png";
        public static final String BUTTON_SOUND_ON = "gfx/buttons/btn_sound_on.png";

        public static final String BUTTON_MUSIC_OFF = "gfx/buttons/btn_music_off.png";
        public static final String BUTTON_MUSIC_ON = "gfx/buttons/btn_music_on.png";

        public static final String BUTTON_START = "gfx/buttons/btn_start.png";
        public static final String BUTTON_ACHEIVEMENTS = "gfx/buttons/btn_achievement.png";
        public static final String BUTTON_NEXT = "gfx/buttons/btn_next.png";
        public static final String BUTTON_PREV = "gfx/buttons/btn_prev.png";
        public static final String BUTTON_FACEBOOK_GAME_OVER = "gfx/buttons/fb_bttn_game_over.png";
        public static final String SCORE_LIFE = "gfx/buttons/score_life.png";
        public static final String SCORE_TAB = "gfx/buttons/score_tab.png";
        public static final String EFFECTS_EXPLOTION1 = "gfx/effects/explosion_1.png";
        public static final String EFFECTS_EXPLOTION2 = "gfx/effects/explosion_2.png";
        public static final String EFFECTS_EXPLOTION3 = "gfx/effects/explosion_3.png";
        public static final String ENEMYS_CAR_1 = "gfx/enemys/enemyCar1_1.png";
        public static final String ENEMYS_CAR_2 = "gfx/enemys/enemyCar2_1.png";
        public static final String ENEMYS_CAR_3 = "gfx/enemys/enemyCar3_1.png";
        public static final String ENEMYS_CAR_4 = "gfx/enemys/enemyCar4_1.png";
        public static final String ENEMYS_CAR_5 = "gfx/enemys/enemyCar5_1.png";
        public static final String ENEMYS_CAR_6 = "gfx/enemys/enemyCar6_1.png";
        public static final String ENEMYS_CAR_7 = "gfx/enemys/enemyCar7_1.png";
        public static final String ENEMYS_CAR_8 = "gfx/enemys/enemyCar8_1.png";
        public static final String ENEMYS_CAR_9 = "gfx/enemys/enemyCar9_1.png";
        public static final String ENEMYS_CAR_10 = "gfx/enemys/enemyCar10_1.png";
        public static final String ENEMYS_CAR_11 = "gfx/enemys/enemyCar11_1.png";
        public static final String ENEMYS_CAR_12 = "gfx/enemys/enemyCar12_1.png";

        /**
         * The constant names and file names differ here: the yellow fighter uses hero_default,
         * blue executer hero_facebook, phoenix racer hero_rate and rally monster hero_pro_1.
         */
        public static final String HERO_YELLOW_FIGHTER = "gfx/heros/hero_default.png";
        public static final String HERO_BLUE_EXCECUTER = "gfx/heros/hero_facebook.png";
        public static final String HERO_PHOENIX_RACER = "gfx/heros/hero_rate.png";
        public static final String HERO_RALLY_MONSTER = "gfx/heros/hero_pro_1.png";

        public static final String HERO_YELLOW_FIGHTER_MORE = "gfx/morecars/hero_default.png";
        public static final String HERO_BLUE_EXCECUTER_MORE = "gfx/morecars/hero_facebook.png";
        public static final String HERO_PHOENIX_RACER_MORE = "gfx/morecars/hero_rate.png";
        public static final String HERO_RALLY_MONSTER_MORE = "gfx/morecars/hero_pro_1.png";

        public static final String HERO_ONE_1 = "gfx/heros/hero_one_1.png";
        public static final String HERO_ONE_2 = "gfx/heros/hero_one_2.png";
        public static final String HERO_ONE_3 = "gfx/heros/hero_one_3.png";
        public static final String HERO_ONE_4 = "gfx/heros/hero_one_4.png";

        public static final String HERO_TEST = "gfx/heros/hero_test.png";

        public static final String HERO_TWO_1 = "gfx/heros/hero_two_1.png";
        public static final String HERO_TWO_2 = "gfx/heros/hero_two_2.png";
        public static final String HERO_TWO_3 = "gfx/heros/hero_two_3.png";
        public static final String HERO_TWO_4 = "gfx/heros/hero_two_4.png";

        public static final String HERO_THREE_1 = "gfx/heros/hero_three_1.png";
        public static final String HERO_THREE_2 = "gfx/heros/hero_three_2.png";
        public static final String HERO_THREE_3 = "gfx/heros/hero_three_3.png";
        public static final String HERO_THREE_4 = "gfx/heros/hero_three_4.png";

        public static final String LOGO_GAME = "gfx/logos/logo_game.png";
        public static final String LOGO_GAME_OVER = "gfx/logos/logo_gameover.png";
        public static final String LOGO_NO_INTERNET = "gfx/logos/no_intenet.png";

        public static final String ROAD_TAR_2_ROADS = "gfx/roads/road_tar_4_tracks.png";
        public static final String ROAD_TAR_2_TRACKS = "gfx/roads/road_tar_2_tracks.png";
        public static final String ROAD_TAR_3_TRACKS = "gfx/roads/road_tar_3_tracks.png";

        /**
         * Keyed by car name, while the file names carry the values 180, 220, 260 and 300.
         */
        public static final String SPEED_YELLOW_FIGHTER = "gfx/morecars/topspeed_180.png";
        public static final String SPEED_BLUE_EXCECUTER = "gfx/morecars/topspeed_220.png";
        public static final String SPEED_PHOENIX_RACER = "gfx/morecars/topspeed_260.png";
        public static final String SPEED_RALLY_MONSTER = "gfx/morecars/topspeed_300.png";

        public static final String CAR_UNLOCKED = "gfx/morecars/car_unlocked.png";

        public static final String CAR_LOCKED_PHOENIX = "gfx/morecars/car_locked_phoenix.png";
        public static final String CAR_LOCKED_BLUE = "gfx/morecars/car_locked_blue.png";
        public static final String CAR_LOCKED_RALLY = "gfx/morecars/car_locked_rally.png";

        public static final String NAME_YELLOW_FIGHTER = "gfx/morecars/name_yellow_fighter.png";
        public static final String NAME_BLUE_EXCECUTER = "gfx/morecars/name_blue_executer.png";
        public static final String NAME_PHOENIX_RACER = "gfx/morecars/name_phoenix_racer.png";
        public static final String NAME_RALLY_MONSTER = "gfx/morecars/name_rally_monster.png";

        public static final String CAR_STATUS_SELECT = "gfx/morecars/status_select.png";
        public static final String CAR_STATUS_SELECTED = "gfx/morecars/status_selected.png";
        public static final String CAR_STATUS_UNLOCK_TO_SELECT = "gfx/morecars/status_unlock_to_select.png";

    }

    /**
     * Paths queued by loadAfx: BG_SCORE_FUNKYELEMENT as Music, the other three as Sound.
     */
    public static class AFX {
        public static final String BG_SCORE_FUNKYELEMENT = "afx/backgound/music_bensound-funkyelement.mp3";
        public static final String EFX_CLICK = "afx/effects/efx_click.mp3";
        public static final String EFX_EXPLODE = "afx/effects/efx_explode.mp3";
        public static final String EFX_HIT = "afx/effects/efx_hit.mp3";
    }

    /**
     * The two .fnt paths are loaded directly; the private .otf paths are source files read by
     * FontHandler or passed as fontFileName, while BEBASNEUE_10 and BEBASNEUE_20 serve only as
     * manager keys.
     */
    public static class FONTS {
        public static final String SCORE_FONT = "fonts/font.fnt";
        public static final String WHITE_GLOW_FONT = "fonts/whiteglowfont.fnt";
        private static final String DAGGERSQUARE_OBLIQUE = "fonts/DAGGERSQUARE_OBLIQUE.otf";

        private static final String BEBASNEUE = "fonts/BebasNeue.otf";
        /**
         * Only a key: FreetypeFontLoader reads fontFileName instead, so this string does not have
         * to name a real file.
         */
        public static final String BEBASNEUE_10 = "BebasNeue10.otf";
        public static final String BEBASNEUE_20 = "fonts/BebasNeue20.otf";
    }



}
