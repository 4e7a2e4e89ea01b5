/*
 * Plays races on the simulated device and also drives the renderer directly. One test runs a full
 * race from the countdown to the game-over screen, then checks the saved best and the leaderboard.
 * Others set the renderer to playing, add score through preferences and force spawn waves to check
 * lane layouts, road images and levels. The last places traffic on the player's car to check
 * pickups, hits and repair, with private renderer fields reached by reflection through the helpers
 * at the bottom.
 */
package com.spark.racing.entities;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.games.Games;
import com.spark.racing.screens.GameOverScreen;
import com.spark.racing.screens.GameScreen;
import com.spark.racing.screens.MenuScreen;
import com.spark.racing.utils.GamePref;
import com.spark.racing.utils.UtilAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The race and the rules it rests on: lane bands and level-ups, hits, lives and the
 * repair gate.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRendererTest {

    private Device device;

    /**
     * Taps the play button on the menu and returns the renderer, the first actor of the game
     * screen's stage.
     */
    private GameRenderer race() {
        device = new Device(System.out);
        assertTrue(device.waitFor(MenuScreen.class, 10));
        device.tap(240, 220);
        assertTrue(device.screen() instanceof GameScreen);
        return (GameRenderer) ((GameScreen) device.screen()).getStage().getActors().first();
    }

    /**
     * Actor lines in the device state are indented by two spaces, so the match is made on that
     * prefix.
     */
    private boolean shows(String line) {
        for (String shown : device.state()) {
            if (shown.startsWith("  " + line)) return true;
        }
        return false;
    }

    @Test
    public void raceRunsUntilTheLastLifeThenSavesTheBest() {
        device = new Device(System.out);
        assertTrue(device.waitFor(MenuScreen.class, 10));
        // A high score of 1 is saved first, so the race must beat it to show the new high score
        // label.
        GamePref.get().add();
        GamePref.get().saveHighScore();
        // Signing in and opening the scores screen first lets the race's final score reach the
        // leaderboard.
        device.signIn();
        device.tap(240, 114);
        device.waitSeconds(0.2);
        device.tap(240, 220);
        GameRenderer renderer = (GameRenderer) ((GameScreen) device.screen()).getStage().getActors().first();
        assertTrue(UtilAudio.getInstance().getMusic().isPlaying());
        assertTrue(shows("Label \"READY\""));
        device.waitSeconds(1.1);
        assertTrue(shows("Label \"SET\""));
        device.waitSeconds(2.2);
        assertEquals(GameRenderer.Transition.PLAYING, field(renderer, "transition"));
        device.tap(420, 400);
        // A tap on the right half moves the car to lane 3, and a left fling then brings it to lane
        // 1.
        assertEquals(3, renderer.playerCar.getLane());
        device.fling(-1);
        assertEquals(1, renderer.playerCar.getLane());

        boolean newHighScore = false;
        int fewestLives = 3;
        // At most 7200 frames, two minutes at 60 frames a second, are run. The loop also tracks
        // the lowest hit points and whether the new high score text ever appeared.
        for (int frames = 0; frames < 60 * 120 && !(device.screen() instanceof GameOverScreen); frames++) {
            fewestLives = Math.min(fewestLives, renderer.playerCar.getHitPoints());
            newHighScore |= "New Highscore !".equals(field(renderer.highScoreLabel, "label"));
            device.frame();
        }
        assertTrue(device.screen() instanceof GameOverScreen);
        assertTrue(fewestLives < 3);
        assertTrue(newHighScore);
        int score = GamePref.get().getScore();
        assertTrue(score > 1);
        assertEquals(score, GamePref.get().getHighScore());
        assertEquals(GamePref.get().getLevel(), GamePref.get().getHighLevel());
        assertEquals(Long.valueOf(score), Games.Leaderboards.scores.get("CgkI0000000000EAIQAQ"));
        assertFalse(UtilAudio.getInstance().getMusic().isPlaying());
    }

    /**
     * One wave: the last one is long past, and the renderer acts once.
     */
    private void wave(GameRenderer renderer) {
        try {
            // Zeroing lastCarTime makes the time since the last wave long, so the next act spawns
            // one.
            Field last = GameRenderer.class.getDeclaredField("lastCarTime");
            last.setAccessible(true);
            last.set(renderer, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        renderer.act(0.01f);
    }

    @Test
    public void scoreBandsChangeLanesRoadAndLevel() {
        GameRenderer renderer = race();
        assertEquals(0.8f, ((BitmapFont) field(field(renderer, "score"), "font")).getData().scaleX, 0f);
        renderer.setTransition(GameRenderer.Transition.PLAYING);
        renderer.act(0.5f);
        renderer.playerCar.moveToLane(3);
        renderer.act(1f);
        // Ten points on top of the one the first wave gives make 11, the band that switches to
        // three tracks and level 2.
        for (int score = 0; score < 10; score++) GamePref.get().add();
        Road road = (Road) renderer.getChildren().first();

        wave(renderer);
        assertEquals(11, GamePref.get().getScore());
        assertEquals(Lane.TYPE.THREE_TRACKS, renderer.gameLane.getType());
        assertEquals("gfx/roads/road_tar_3_tracks.png", road.getFileName());
        assertEquals(2, GamePref.get().getLevel());
        // The wave that changes the layout spawns no traffic.
        assertEquals(0, enemies(renderer).size);
        renderer.act(0.6f);
        renderer.act(0.6f);
        // After the change the car, which was in lane 3, ends in lane 2, centred at 390. Its x of
        // 345 is that centre less 45, half its width.
        assertEquals(2, renderer.playerCar.getLane());
        assertEquals(390 - 45, renderer.playerCar.getX(), 0.01f);
        wave(renderer);
        Array<EnemyCar> wave = enemies(renderer);
        assertTrue(wave.size >= 1 && wave.size <= 2);
        for (EnemyCar car : wave) {
            float centre = car.getX() + car.getWidth() / 2;
            // Three-track lanes are centred at 90, 240 and 390, and each spawned car sits on one
            // of them.
            assertTrue(centre == 90 || centre == 240 || centre == 390);
        }
        ((GameScreen) device.screen()).touchDown(400, 400, 0, 0);
        // A tap right of centre leaves the car in lane 2, the rightmost of three; a tap left of
        // centre moves it to lane 1.
        assertEquals(2, renderer.playerCar.getLane());
        ((GameScreen) device.screen()).touchDown(200, 400, 0, 0);
        assertEquals(1, renderer.playerCar.getLane());

        while (GamePref.get().getScore() < 20) GamePref.get().add();
        // At a score of 20 the layout becomes two roads with the four-track image, and at 30 two
        // tracks with level 4.
        wave(renderer);
        assertEquals(Lane.TYPE.TWO_ROADS, renderer.gameLane.getType());
        assertEquals("gfx/roads/road_tar_4_tracks.png", road.getFileName());
        while (GamePref.get().getScore() < 30) GamePref.get().add();
        wave(renderer);
        assertEquals(Lane.TYPE.TWO_TRACKS, renderer.gameLane.getType());
        assertEquals("gfx/roads/road_tar_2_tracks.png", road.getFileName());
        assertEquals(4, GamePref.get().getLevel());
    }

    @Test
    public void lifePickupsHitsAndTheRepairGate() {
        GameRenderer renderer = race();
        renderer.act(0.5f);
        renderer.act(0.01f);
        PlayerCar car = renderer.playerCar;
        car.addHitPoints(2);
        EnemyCar life = life();
        // A life pickup brings the car to 3 hit points and hides the pickup. A second pickup
        // leaves 3, so 3 is the most the car holds.
        collide(renderer, life);
        assertEquals(3, car.getHitPoints());
        assertFalse(life.isVisible());
        collide(renderer, life());
        assertEquals(3, car.getHitPoints());

        // A hit from traffic costs one point and starts repair; a second hit during repair costs
        // nothing.
        collide(renderer, new EnemyCar(0, 0, 0, 3));
        assertEquals(2, car.getHitPoints());
        assertTrue(car.isRepairing());
        collide(renderer, new EnemyCar(0, 0, 0, 3));
        assertEquals(2, car.getHitPoints());
        // Half a second plus one more small step ends the repair, so the next hit counts again.
        renderer.act(0.5f);
        renderer.act(0.01f);
        assertFalse(car.isRepairing());
        car.addHitPoints(1);
        // With addHitPoints(1) called after the repair, the next hit ends the race and opens the
        // game-over screen.
        collide(renderer, new EnemyCar(0, 0, 0, 3));
        assertTrue(device.screen() instanceof GameOverScreen);
    }

    /**
     * Traffic as the waves make it for a player short of a life, until a life pickup comes.
     */
    private static EnemyCar life() {
        // The kind of traffic comes out at random, so cars are built until one is named LIFE.
        EnemyCar traffic;
        do {
            traffic = new EnemyCar(0, 0, 0, 2);
        } while (!traffic.getName().equals("LIFE"));
        return traffic;
    }

    /**
     * The traffic actor is put on the player's car and the renderer acts.
     */
    private void collide(GameRenderer renderer, EnemyCar enemy) {
        // Clearing actions keeps the car's own movement from pulling it off the player's position;
        // act(0) then runs it once with no time passing.
        enemy.clearActions();
        enemy.setPosition(renderer.playerCar.getX(), renderer.playerCar.getY());
        enemy.act(0);
        // The car goes both into the list the renderer checks for traffic and into its children,
        // and a short act runs the check.
        enemies(renderer).add(enemy);
        renderer.addActor(enemy);
        renderer.act(0.001f);
    }

    @SuppressWarnings("unchecked")
    private static Array<EnemyCar> enemies(GameRenderer renderer) {
        return (Array<EnemyCar>) field(renderer, "enemyCars");
    }

    /**
     * Reads a field declared on the owner's own class, so inherited fields are not found.
     * Reflection errors become an AssertionError that fails the test.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
