/*
 * Drives the tomato character. On each 0.05 s logic step that is not busy, it reads the level grid
 * cell under the character and uses it to fall, bounce, die, finish, travel or turn on a faucet.
 * The same step then applies speeds, gravity and friction and resolves vertical and horizontal
 * collisions against the grid. update is the entry point: after start it gathers elapsed time and
 * runs updateLogic once per whole step, while onActionDown only queues a jump for the next step.
 * setState switches animations and runs the one-shot warp, linked-travel and finish sequences,
 * setting busy so no steps run until their modifier listeners clear it. Position lives in x and y
 * and is copied to the sprite at the end of each step. Tile codes come from the static
 * LevelStore.grid, which this class also edits when goals and stars are reached.
 */
package dorsavia.games.unripetomato.objects;

import android.util.Log;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.FadeOutModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.VibrationManager;
import dorsavia.games.unripetomato.credits.GameHud;
import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.progress.EpisodeInfo;
import dorsavia.games.unripetomato.progress.EpisodeProgress;
import dorsavia.games.unripetomato.progress.LevelSelector;
import dorsavia.games.unripetomato.progress.LevelStore;
import dorsavia.games.unripetomato.progress.RewardManager;

/**
 * Passes itself to the base class as the listener in the constructor; resetFlags passes null once
 * the level ends by goal or death.
 */
public final class TomatoPlayer extends TomatoObject implements TileActionHandler {

    /**
     * Per-step physics amounts in pixels, divided by GameConfig.scale and applied once per 0.05 s
     * logic step, not per second. A tap jump starts at -highJumpSpeed and gains gravity each step,
     * so it peaks after about 16.5 / 2.0, roughly 8 steps.
     */
    private static final float gravity = 2.0f / GameConfig.scale;
    private static final float runSpeed = 1.5f / GameConfig.scale;
    private static final float maxRunSpeed = 2.8f / GameConfig.scale;
    private static final float highJumpSpeed = 16.5f / GameConfig.scale;
    private static final float airSpeed = 5.0f / GameConfig.scale;
    /**
     * Launch speed used by the pulse tile (21); it is stronger than the tap jump's highJumpSpeed.
     */
    private static final float jumpStartSpeed = 22.0f / GameConfig.scale;

    /**
     * Multiplied into horizontalSpeed each step while not walking; the factor is itself divided by
     * scale, so how fast speed decays depends on scale.
     */
    private static final float frictionFactor = 0.9f / GameConfig.scale;

    /**
     * Frame indexes into the tiled texture, each paired with a same-length array of per-frame
     * durations in milliseconds for AndEngine's animate. The walk cycle uses frames 0 to 26, so
     * these sets start at 27.
     */
    private static final int[] deathFrames = {27, 28, 29, 30, 31, 32, 33, 34};
    private static final long[] deathFrameDurations = {50, 50, 50, 50, 50, 50, 50, 50};

    private static final int[] jumpFrames = {35, 36, 37, 38 , 39, 40};
    private static final long[] jumpFrameDurations = {30, 30, 30, 30 , 30, 30};

    /**
     * The fall loop plays the jump frames backwards, then frames 35 and 41 to 43; landFrames holds
     * only those last frames, for a fall that did not begin with a jump.
     */
    private static final int[] fallFrames = {39, 38, 37, 36 , 35, 41, 42, 43};
    private static final int[] landFrames = {35, 41, 42, 43};
    private static final long[] fallLoopFrameDurations = {30, 30, 30, 30 , 30, 30, 30, 30};
    private static final long[] landFrameDurations = {50,  50, 50, 50};

    private static final int[] finishFrames = {44, 45, 46, 47, 48, 49, 50, 51, 52, 53};
    private static final long[] finishFrameDurations = {100, 100, 100, 100, 100, 100, 100, 100, 100, 100};

    /**
     * Grid cells the sprite box covers, recomputed by updateTileIndices. Columns come from x inset
     * 10/scale on each side, rows from y and the row after it, all clamped to columns 0 to 19 and
     * rows 0 to 12.
     */
    private int leftColumn, rightColumn, topRow, bottomRow;
    /**
     * Column of the goal tile that was reached; set in the goal branch before the sprite is
     * snapped onto it.
     */
    int goalColumn;

    /**
     * Grid codes at bottomRow (feet) and topRow (head) for the left and right columns; they are
     * only current right after updateTileIndices.
     */
    private int feetLeftTile, feetRightTile, headLeftTile, headRightTile;

    /**
     * Cell the decisive tile is read from in updateLogic. startTravel and turnOnFaucet read these,
     * so they must run in the same step that set them.
     */
    private int targetRow, targetLeftColumn, targetRightColumn;

    /**
     * Set when the preferred column held a pass-through code and the other column was read
     * instead; the goal branch ignores a goal reached this way.
     */
    private boolean onSpecialTile;

    /**
     * The state literal last accepted by setState; see the reference comparison there.
     */
    private String playerState = "";

    /**
     * Set by start and consumed by the next update, which picks the direction and starts the
     * clock.
     */
    private boolean startPending = false;

    /**
     * Grid codes of the last travel tile and faucet tile used. Each matching lock stays set only
     * while the decisive tile still equals its code.
     */
    private int travelTileType = 0;
    private int faucetTileType = 0;

    /**
     * Speeds in pixels per logic step. A positive vertical speed increases y, which is the
     * direction gravity adds to.
     */
    private float verticalSpeed = 0.0f;
    private float horizontalSpeed = 0.0f;
    /**
     * frameAccumulator holds time not yet turned into steps and is zeroed after each batch.
     * totalTime keeps growing while running and feeds the HUD timer.
     */
    private float frameAccumulator;
    private float totalTime;

    /**
     * Logical position, copied to the sprite at the end of each step. During warp and travel
     * animations the sprite moves while these stay unchanged, until a listener writes the
     * destination.
     */
    float x;
    float y;

    /**
     * Kept in step with the sprite's horizontal flip; the movement code sets it from the movement
     * flags, not the other way round.
     */
    boolean facingLeft = false;

    /**
     * Current walk-cycle frame, from 0 to 26.
     */
    int walkFrameIndex;

    /**
     * Cleared at the start of each movement pass and set again by startWalking when a movement
     * flag is on; friction applies only while it stays false.
     */
    private boolean walking;
    private boolean jumping;
    private boolean falling;
    /**
     * Persistent direction flags. movingLeft adds runSpeed toward positive x and clears
     * facingLeft; movingRight subtracts it and sets facingLeft. Tiles 18 and 19, the screen edges,
     * collisions and a warp exit flip them.
     */
    boolean movingRight;
    boolean movingLeft;
    /**
     * Queued by onActionDown and consumed at the next step that is not busy.
     */
    private boolean jumpRequested;
    /**
     * While true, updateLogic does nothing. Warp and travel set it; their modifier listeners clear
     * it, or their failure paths do.
     */
    boolean busy;
    /**
     * Set by the horizontal collision pass when a warp code is touched; acted on after the tile
     * switch in the next step.
     */
    private boolean warpRequested;
    /**
     * Set when a travel ends and cleared once the decisive tile differs from travelTileType;
     * faucetLock works the same way with faucetTileType.
     */
    boolean trainLock;
    private boolean faucetLock;

    /**
     * True from the first update after start until onStop; while false, update runs no steps and
     * the clock does not advance.
     */
    private boolean running;

    /**
     * chapter picks the level music that is paused when the finish animation ends.
     */
    int chapter;
    int level;

    Sound stepSound;
    Sound failSound;
    Sound jumpSound;
    Sound fallSound;
    Sound highJumpSound;
    Sound reverseSound;
    Sound victorySound;
    Sound trunkInSound;
    Sound trunkOutSound;
    Sound trainSound;

    /**
     * Whole logic steps owed in the current update call; the loop in update counts it down to
     * zero.
     */
    int frameCount;

    /**
     * Optional; update skips the timer refresh while it is null.
     */
    GameHud hud;

    /**
     * Gates every Log.d call in this class, all of which use logTag.
     */
    static boolean debugLog = false;
    static String logTag = "TomatoMan";

    /**
     * Starts at rest with every flag off and caches all its sounds from AssetManager, so later
     * code only plays the stored references.
     */
    public TomatoPlayer(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion,
            GamePlayScene gameLayer) {

        super(pX, pY, pTiledTextureRegion, gameLayer);

        setListener(this);

        this.verticalSpeed = 0.0f;
        this.horizontalSpeed = 0.0f;
        this.frameAccumulator = 0.0f;
        this.totalTime = 0.0f;
        this.x = pX;
        this.y = pY;
        this.walkFrameIndex = 0;

        this.walking = false;
        this.jumping = false;
        this.falling = false;

        movingRight = false;
        movingLeft = false;
        jumpRequested = false;
        warpRequested = false;
        running = false;
        busy = false;
        trainLock = false;

        faucetLock = false;

        chapter = EpisodeInfo.getEpisode();
        level = EpisodeProgress.getCurrentLevel();

        // Preload sounds
        this.stepSound = AssetManager.getInstance().getSound("SOUND_STEP");
        this.failSound = AssetManager.getInstance().getSound("SOUND_FAIL");
        this.jumpSound = AssetManager.getInstance().getSound("SOUND_JUMP");
        this.fallSound = AssetManager.getInstance().getSound("SOUND_FALL");
        this.highJumpSound = AssetManager.getInstance().getSound("SOUND_HIGHJUMP");
        this.reverseSound = AssetManager.getInstance().getSound("SOUND_REVERSE");
        this.victorySound = AssetManager.getInstance().getSound("SOUND_VICTORY");
        this.trunkInSound = AssetManager.getInstance().getSound("SOUND_TRUNKIN");
        this.trunkOutSound = AssetManager.getInstance().getSound("SOUND_TRUNKOUT");
        this.trainSound = AssetManager.getInstance().getSound("SOUND_TRAIN");

        // Standard alpha blending, so alpha changes such as the travel fade show through.
        this.shape.setBlendFunction(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        this.gameLayer = gameLayer;
	}

    /**
     * Switches the animation for a new state and, for warp, travel and finish, starts a timed
     * sequence. Passing the current state again returns at once, so calling it every step never
     * restarts an animation. hodim starts no animation here; updateLogic steps the walk frames
     * itself while that state is current.
     */
    private void setState(String state) {
        // States are compared by reference, so every state must be passed as a string literal;
        // literals are interned, while a built or concatenated string would never match. Once
        // playerState is "mrtev" no later state is accepted, so the death state is final.
        if (state == this.playerState || this.playerState == "mrtev") return;
        if (state == "skacem") {
            this.animatedSprite.animate(jumpFrameDurations, jumpFrames, 0);
        } else if (state == "padam") {
            // Reads the previous state, which is replaced only at the end of this method.
            if (this.playerState == "skacem") {
                playFallAnimation(true);
            } else {
                playFallAnimation(false);
            }
        } else if (state == "hodim") {

        } else if (state == "dozorel") {
            // When the finish animation ends, the level music is paused and the results scene
            // shown; the grid, score and progress work was already done in the goal branch.
            this.animatedSprite.animate(finishFrameDurations, finishFrames, 0, new AnimatedSprite.IAnimationListener() {

                @Override
                public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
                    TomatoPlayer.this.animatedSprite.stopAnimation();
                    AssetManager.getInstance().pauseMusic(AssetManager.getInstance().getLevelMusic(chapter));
                    SceneManager.getInstance().showStageResultsScene();
                }
            });
        } else if (state == "warp") {
            // busy stops updateLogic for the whole warp, and each exit path below clears it again.
            this.busy = true;
            updateTileIndices();
            int newX = -1;
            int newY = -1;

            boolean reverse = false;
            float offset = 0.0f;


            int testX = 0;
            int testY = 0;

            // Entrance cell: the column on the side the sprite faces, and the feet row if that
            // column's feet tile is that side's warp code (-2 facing left, -1 otherwise), else the
            // head row.
            if (this.facingLeft) {
                testX = this.leftColumn;
                if (this.feetLeftTile == -2) {
                    testY = this.bottomRow;
                } else {
                    testY = this.topRow;
                }
            } else {
                testX = this.rightColumn;
                if (this.feetRightTile == -1) {
                    testY = this.bottomRow;
                } else {
                    testY = this.topRow;
                }
            }

            if (debugLog) Log.d(logTag, "warp entrance x = " + testX + "  entrance y = " + testY);

            boolean up = false;

            // A 46 in the layer one or two rows from the entrance row makes the exit search go
            // one way in row index. Otherwise it goes the other way.
            if (testY > 0 && LevelStore.layer[testY - 1][testX] == 46) {
                up = true;
            } else if (testY > 1 && LevelStore.layer[testY - 2][testX] == 46) {
                up = true;
            }

            // Steps one row at a time from the entrance until a -1 or -2 cell appears in the same
            // column. The bounds are tested before each step, so i can reach 0 or 12 but never
            // leaves the grid; if nothing is found, newX stays -1.
            int i = testY;
            boolean found = false;

            while (i > 0 && found == false && i < 12) {
                if (up) {
                    --i;
                } else {
                    ++i;
                }

                if (debugLog) Log.d(logTag, "warp current x = " + testX + "  current y = " + i);

                // A -1 exit moves toward smaller x and lands 20/scale left of the cell; a -2 exit
                // is the mirror. turnAround flips facing only when needed: after a -1 exit the
                // sprite faces left and moves by movingRight, after -2 it faces right and moves by
                // movingLeft.
                if (LevelStore.grid[i][testX] == -1) {
                    newX = testX;
                    newY = i;
                    reverse = this.facingLeft ? false : true;
                    offset = -20.0f / GameConfig.scale;
                    this.horizontalSpeed = -this.runSpeed;
                    found = true;
                } else if (LevelStore.grid[i][testX] == -2) {
                    newX = testX;
                    newY = i;
                    reverse = this.facingLeft ? true : false;
                    offset = 20.0f / GameConfig.scale;
                    this.horizontalSpeed = this.runSpeed;
                    found = true;
                }
            }

            if (debugLog) Log.d(logTag, "warp exit x = " + newX + "  exit y = " + newY);

            // Copied into finals so the listener can read them after this method returns.
            final float exitColumn = newX;
            final float exitRow = newY;

            // No exit was found, so busy is dropped and the tile indices refreshed, and play
            // simply continues.
            if (testX == -1 || newX == -1 || testY == -1 || newY == -1) {
                if (this.busy) {
                    this.busy = false;
                    updateTileIndices();
                }
            } else {
                RewardManager.getInstance().addTrunkWarp();
                VibrationManager.getInstance().vibrateAlert();

                final float exitOffset = offset;
                final boolean turnAround = reverse;

                // Pulls the sprite onto the entrance cell while shrinking it to half size. The
                // move takes 0.28 s and the scale 0.3 s, and the relocation happens in the scale
                // listener, so it runs after the move has finished.
                this.animatedSprite.registerEntityModifier(new ParallelEntityModifier(
                        new MoveModifier(0.28f,
                                this.animatedSprite.getX(),
                                testX * GameConfig.tileSize,
                                this.animatedSprite.getY(),
                                testY * GameConfig.tileSize),
                        new ScaleModifier(0.3f, 1.0f, 0.5f, new IEntityModifierListener() {

                            @Override
                            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

                            }

                            @Override
                            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                                // Exit position in pixels. For exit column 5, row 3 and offset
                                // 20/scale, x = 5*tileSize + 20/scale and y = 3*tileSize.
                                TomatoPlayer.this.x = exitColumn * GameConfig.tileSize + exitOffset;
                                TomatoPlayer.this.y = exitRow * GameConfig.tileSize;

                                if (turnAround) {
                                    TomatoPlayer.this.setFacingLeft(!TomatoPlayer.this.facingLeft);
                                    TomatoPlayer.this.movingRight = TomatoPlayer.this.facingLeft;
                                    TomatoPlayer.this.movingLeft = !TomatoPlayer.this.facingLeft;
                                }

                                // Restores full size and syncs the sprite and tile indices before
                                // clearing busy, so the next step reads the exit cell.
                                TomatoPlayer.this.animatedSprite.setScale(1.0f);
                                TomatoPlayer.this.animatedSprite.setPosition(TomatoPlayer.this.x, TomatoPlayer.this.y);
                                TomatoPlayer.this.updateTileIndices();
                                TomatoPlayer.this.busy = false;
                            }
                        })));
            }
        } else if (state == "vlak") { // linked teleport
            // busy holds updateLogic off until the fade ends or the lookup fails.
            this.busy = true;
            if (debugLog) Log.d(logTag, "playTravel");

            int columnId;
            int tile = LevelStore.grid[targetRow][targetLeftColumn];
            // The left column is used only when it holds one of the four travel codes; otherwise
            // the right one.
            if (tile != 51 && tile != 61 && tile != 71 && tile != 81) {
                columnId = targetRightColumn;
            } else {
                columnId = targetLeftColumn;
            }

            // Recorded for the trainLock check in updateLogic; the subway reward is counted even
            // if the lookup below fails.
            travelTileType = LevelStore.grid[targetRow][columnId];
            RewardManager.getInstance().addSubway();

            try {
                if (debugLog) Log.d(logTag, "getting linked object!");
                // Destination is the linked sprite's position, one tileSize smaller in y, i.e. the
                // row above it.
                final float targetX = LevelStore.getInstance().getLevelSprite(columnId, targetRow)
                        .getLinkedObject().shape.getX();
                final float targetY = LevelStore.getInstance().getLevelSprite(columnId, targetRow)
                        .getLinkedObject().shape.getY() - GameConfig.tileSize;
                if (debugLog) Log.d(logTag, "travelling to " + targetX + "," + targetY);

                AssetManager.getInstance().playSound(this.trainSound);
                VibrationManager.getInstance().vibrateAlert();

                // Fades the sprite out over 0.5 s. The listener then moves it, restores alpha,
                // sets trainLock and clears busy.
                this.animatedSprite.registerEntityModifier(new FadeOutModifier(0.5f, new IEntityModifierListener() {

                    @Override
                    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

                    }

                    @Override
                    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                        TomatoPlayer.this.x = targetX;
                        TomatoPlayer.this.y = targetY;
                        TomatoPlayer.this.animatedSprite.setPosition(targetX, targetY);
                        TomatoPlayer.this.animatedSprite.setAlpha(1.0f);
                        // If the arrival's decisive tile carries the same code as travelTileType,
                        // this lock keeps the next step from starting another trip.
                        TomatoPlayer.this.trainLock = true;
                        TomatoPlayer.this.busy = false;
                    }
                }));
            } catch (Exception ex) {
                // Any exception while looking up the linked sprite leaves the player where it is;
                // only busy is undone.
                ex.printStackTrace();
                this.busy = false;
            }
        }

        this.playerState = state;
    }

    /**
     * A fall right after a jump loops the reversed jump frames without sound. Any other fall plays
     * the fall sound and the landing frames.
     */
    private void playFallAnimation(boolean fromJump) {
        if (fromJump) {
            this.animatedSprite.animate(fallLoopFrameDurations, fallFrames, 0);
        } else {
            AssetManager.getInstance().playSound(fallSound);
            this.animatedSprite.animate(landFrameDurations, landFrames, 0);
        }
    }

    /**
     * Puts the faucet sprite in the target cell into state 1 and locks it, so standing on the tile
     * does not repeat the call every step.
     */
    private void turnOnFaucet() {
        int columnId = -1;

        // The left column is used only when it holds one of the four faucet codes; otherwise the
        // right one.
        if (LevelStore.grid[targetRow][targetLeftColumn] == 52
                || LevelStore.grid[targetRow][targetLeftColumn] == 62
                || LevelStore.grid[targetRow][targetLeftColumn] == 72
                || LevelStore.grid[targetRow][targetLeftColumn] == 82) {
            columnId = targetLeftColumn;
        } else {
            columnId = targetRightColumn;
        }

        faucetTileType = LevelStore.grid[targetRow][columnId];

        try {
            LevelStore.getInstance().getLevelSprite(columnId, targetRow).setState(1);
            // Like trainLock, this is set only after the sprite update succeeds. It is cleared
            // once the decisive tile differs from faucetTileType.
            faucetLock = true;
        } catch (Exception ex) {
            // On failure the lock stays off, so the next step on the tile tries again.
            ex.printStackTrace();
        }
    }
    /**
     * Marks this step as walking so friction is skipped; the state becomes hodim only when on the
     * ground.
     */
    private void startWalking() {
        if (debugLog) Log.d(logTag, "*** start walking!");
        walking = true;
        if (!jumping && !falling) {
            this.setState("hodim");
        }
    }

    /**
     * Package-level static entry points to the private methods of the same name.
     */
    static void startWalking(TomatoPlayer player) { player.startWalking(); }

    static void updateLogic(TomatoPlayer player) { player.updateLogic(); }

    /**
     * One fixed logic step, in this order: walk frame, decisive tile and its action, then either
     * the queued warp or the movement pass (direction, jump, friction, clamp, gravity, vertical
     * collision, horizontal move, edges, horizontal collision), and finally the sprite position.
     */
    private void updateLogic() {
        if (!busy) {

            // Walk animation
            if (this.playerState == "hodim") {
                // Advances one frame per step through 0 to 26 and plays a step sound twice per
                // cycle, at frames 0 and 13.
                ++this.walkFrameIndex;
                if (walkFrameIndex > 26) walkFrameIndex = 0;

                this.animatedSprite.setCurrentTileIndex(walkFrameIndex);

                if (walkFrameIndex == 0 || walkFrameIndex == 13) AssetManager.getInstance().playSound(this.stepSound);
            }

            this.onSpecialTile = false;

            // Both edges are inset 10/scale pixels, so a neighbouring column counts only after
            // that much overlap. For example, x = 2*tileSize + 5/scale gives 2 for both columns.
            this.targetLeftColumn = (int)Math.floor((this.x + 10.0f / GameConfig.scale) / GameConfig.tileSize);
            this.targetRightColumn = (int)Math.floor((this.x + GameConfig.tileSize - 10.0f / GameConfig.scale) / GameConfig.tileSize);
            // The row after the one holding y; the switch below acts on the tile there.
            this.targetRow = (int)(this.y / GameConfig.tileSize) + 1;

            // Clamped to the 20 by 13 grid so the array reads below stay in range.
            if(this.targetLeftColumn >= 20) this.targetLeftColumn = 19;
            if(this.targetRightColumn >= 20) this.targetRightColumn = 19;
            if(this.targetLeftColumn < 0) this.targetLeftColumn = 0;
            if(this.targetRightColumn < 0) this.targetRightColumn = 0;
            if(this.targetRow >= 13) this.targetRow = 12;
            if(this.targetRow < 0) this.targetRow = 0;

            int tempLeft = LevelStore.grid[targetRow][targetLeftColumn];
            int tempRight = LevelStore.grid[targetRow][targetRightColumn];

            // Picks one decisive code from the two columns. Facing left prefers the right column
            // and falls back to the left one when the right holds a pass-through code; otherwise
            // the left column is preferred in the same way. onSpecialTile marks the fallback.
            if (this.facingLeft) {
                if (tempRight == 22 || tempRight == 0 || tempRight == 15 || tempRight == 20 || tempRight == 24 || tempRight == -1 || tempRight == -2
                        || tempRight == 50 || tempRight == 60 || tempRight == 70 || tempRight == 80) {
                    this.onSpecialTile = true;
                    tempRight = tempLeft;
                }
            } else {
                if (tempLeft == 22 || tempLeft == 0 || tempLeft == 15 || tempLeft == 20 || tempLeft == 24 || tempLeft == -1 || tempLeft == -2
                        || tempLeft == 50 || tempLeft == 60 || tempLeft == 70 || tempLeft == 80) {
                    this.onSpecialTile = true;
                } else {
                    tempRight = tempLeft;
                }
            }

            // Each lock releases as soon as the decisive code changes, so the same travel or
            // faucet tile fires again only after stepping off it.
            if (tempRight != this.travelTileType) {
                this.trainLock = false;
            }

            if (tempRight != this.faucetTileType) {
                this.faucetLock = false;
            }

          // Codes -2, -1, 0, 15, 20, 22, 50, 60, 70 and 80 start a fall. falling is cleared only
          // by a vertical collision, a warp or a travel.
          switch(tempRight) {
          case -2:
            this.falling = true;
            this.setState("padam");
              break;
          case -1:
            this.falling = true;
            this.setState("padam");
              break;
          case 0: // air
            this.falling = true;
            this.setState("padam");
              break;
          case 15:
            this.falling = true;
            this.setState("padam");
              break;
          case 16: // goal

            // The goal is handled once: the first pass changes the cell to 26, and this check plus
            // resetFlags keep later steps from repeating it.
            if (this.playerState == "dozorel") {
                break;
            }

            if (this.onSpecialTile)
                break;

            // Turns the goal cell into 26, preferring the column that actually holds 16, and
            // records that column as goalColumn.
            if (this.facingLeft) {
                if (LevelStore.grid[targetRow][targetLeftColumn] == 16) {
                    LevelStore.grid[targetRow][targetLeftColumn] = 26;
                    goalColumn = targetLeftColumn;
                } else {
                    LevelStore.grid[targetRow][targetRightColumn] = 26;
                    goalColumn = targetRightColumn;
                }

            } else if (LevelStore.grid[targetRow][targetRightColumn] == 16) {
                LevelStore.grid[targetRow][targetRightColumn] = 26;
                goalColumn = targetRightColumn;
            } else {
                LevelStore.grid[targetRow][targetLeftColumn] = 26;
                goalColumn = targetLeftColumn;
            }

            // Clears the direction and jump flags and detaches the listener, so no more input or
            // movement gets queued.
            resetFlags();

            SceneManager.getInstance().getCurrentScene().onSuspend();
            AssetManager.getInstance().playSound(this.victorySound);
            VibrationManager.getInstance().vibrateTick();
            // Snap onto the goal column, one row above it, with all motion and the clock stopped, so
            // the results show the time left that is saved below.
            this.x = goalColumn * GameConfig.tileSize;
            this.y = (targetRow - 1) * GameConfig.tileSize;
            this.horizontalSpeed = 0.0f;
            this.verticalSpeed = 0.0f;
            this.animatedSprite.setPosition(this.x, this.y);
            // Stops update from running further steps, which also freezes totalTime.
            onStop();

            int multiplier = EpisodeInfo.getEpisode() == 99 ? 2 : 1;

            int deltaScore = 0;

            // The tick count sets the score: 1 gives 400, 2 gives 800, 3 gives 1500, and any other
            // count gives 0. multiplier doubles this in episode 99.
            switch (LevelStore.getInstance().getTicks()) {
            case 1:
                deltaScore = 400 * multiplier;
                break;
            case 2:
                deltaScore = 800 * multiplier;
                break;
            case 3:
                deltaScore = 1500 * multiplier;
                break;
            default:
                break;
            }

            // For example, 2 ticks in episode 99 with timeLeft 5 gives 800*2 + 10*2*5 = 1700.
            int total_score = deltaScore + 10 * multiplier * LevelStore.getInstance().timeLeft;

            // The tick count is saved as the level's stars, followed by the score and the finished
            // mark; LevelSelector.chooseLevel and the star reward check run after saving.
            EpisodeProgress.saveLevelStars(EpisodeInfo.getEpisode(),
                    EpisodeProgress.getCurrentLevel(), LevelStore.getInstance().getTicks());
            EpisodeProgress.saveLevelScore(EpisodeInfo.getEpisode(),
                    EpisodeProgress.getCurrentLevel(), total_score);
            EpisodeProgress.markLevelFinished(EpisodeInfo.getEpisode(), EpisodeProgress.getCurrentLevel());
            LevelSelector.chooseLevel();
            RewardManager.getInstance().checkStarRewards();

            // last level of the episode: mark the episode finished
            if (EpisodeInfo.getEpisode() + 1 < 4 && EpisodeProgress.getCurrentLevel() + 1 == EpisodeInfo.getLevelCount(EpisodeInfo.getEpisode())) {
                EpisodeInfo.markEpisodeFinished(EpisodeInfo.getEpisode());
                LevelStore.getInstance().episodeUnlocked = true;
            }

            // last level of the episode: unlock the episode reward
            if (EpisodeProgress.getCurrentLevel() + 1 == EpisodeInfo.getLevelCount(EpisodeInfo.getEpisode())) {
                RewardManager.getInstance().unlockEpisodeReward(EpisodeInfo.getEpisode());
            }

            // Starts the finish animation last, after all saving, so its end listener only pauses
            // music and shows results.
            this.setState("dozorel");
            break;
          // 18 and 19 set the persistent direction flags, counting a direction reward only when
          // this reverses the current direction.
          case 18: // right
              if (this.movingLeft) RewardManager.getInstance().addDirectionPod();
              this.movingRight = true;
              this.movingLeft = false;
              break;
          case 19: // left
              if (this.movingRight) RewardManager.getInstance().addDirectionPod();
              this.movingRight = false;
              this.movingLeft = true;
              break;

          case 20:
            this.falling = true;
            this.setState("padam");
              break;

          // Pulse launch: upward speed jumpStartSpeed, the jump state and animation, and a jump
          // reward counted each time this branch runs.
          case 21: // pulse
              this.updateTileIndices();
              this.verticalSpeed = -jumpStartSpeed;
              this.setState("skacem");
              AssetManager.getInstance().playSound(this.highJumpSound);
              VibrationManager.getInstance().vibrateBump();
              RewardManager.getInstance().addJumpPod();
              this.jumping = true;
              break;

          case 22:
            this.falling = true;
            this.setState("padam");

              break;

          // Trap codes 23, 53, 63, 73 and 83 all call die, which ignores repeat calls.
          case 23: // trap
              this.die();
              break;

          case 50:
            this.falling = true;
            this.setState("padam");
              break;
          // Travel codes 51, 61, 71 and 81 start a trip unless trainLock holds; faucet codes 52,
          // 62, 72 and 82 do the same, guarded by faucetLock.
          case 51:
              if (!trainLock) {
                  startTravel();
              }
          break;

          case 52:
              if (!faucetLock) {
                    turnOnFaucet();
              }
          break;

          case 53: // trap
              this.die();
              break;

          case 60:
              this.falling = true;
              this.setState("padam");
              break;
          case 61:
            if (!trainLock) {
                startTravel();
            }
        break;
          case 62:
              if (!faucetLock) {
                  turnOnFaucet();
              }
          break;

          case 63: // trap
              this.die();
              break;

          case 70:
              this.falling = true;
              this.setState("padam");
              break;
          case 71:
            if (!trainLock) {
                startTravel();
            }
        break;
          case 72:
              if (!faucetLock) {
                  turnOnFaucet();
              }
          break;

          case 73: // trap
              this.die();
              break;

          case 80:
              this.falling = true;
              this.setState("padam");
              break;
          case 81:
            if (!trainLock) {
                startTravel();
            }
        break;
          case 82:
              if (!faucetLock) {
                  turnOnFaucet();
              }
          break;

          case 83: // trap
              this.die();
              break;

          default:
              break;
          }

          // A warp queued by the previous step's collision pass runs now, before any movement, and
          // busy stops further steps until it ends.
          if (this.warpRequested) {
              this.warpRequested = false;

              if (debugLog) Log.d(logTag, "should warp!!!!");
              this.horizontalSpeed = 0.0f;
              this.verticalSpeed = 0.0f;
              this.busy = true;
              this.jumping = false;
              this.falling = false;
              this.setState("warp");
          } else {

              // Reset each step; startWalking sets it again below if a movement flag is on.
              this.walking = false;

              // movingLeft turns facingLeft off and pushes toward positive x; movingRight below
              // does the reverse. A change of facing plays the reverse sound, vibrates and flips
              // the sprite.
              if (movingLeft) { // walk left
                  if (this.facingLeft) {
                      this.facingLeft = false;
                      AssetManager.getInstance().playSound(this.reverseSound);
                      VibrationManager.getInstance().vibrateClick();
                      this.animatedSprite.setFlippedHorizontal(this.facingLeft);
                  }
                  this.horizontalSpeed += this.runSpeed;
                  startWalking();
              }

              if (movingRight) { // walk right
                  if (!this.facingLeft) {
                      this.facingLeft = true;

                      AssetManager.getInstance().playSound(this.reverseSound);
                      VibrationManager.getInstance().vibrateClick();
                      this.animatedSprite.setFlippedHorizontal(this.facingLeft);
                  }
                  this.horizontalSpeed -= this.runSpeed;
                  startWalking();
              }

              // A queued jump is consumed here but starts only from the ground, with the weaker
              // highJumpSpeed.
              if (jumpRequested) {
                  jumpRequested = false;
                  if (debugLog) Log.d(logTag, "*** goUP! ***");
                  this.updateTileIndices();

                  if (!falling && !jumping && !busy) {
                      this.jumping = true;
                      this.verticalSpeed = - highJumpSpeed;
                      if (debugLog) Log.d(logTag, "*** Vertical speed = " + Float.toString(this.verticalSpeed) + " ! ***");
                      this.setState("skacem");
                  }
              }

              // With no movement flag on, speed decays by frictionFactor each step and snaps to
              // zero below 0.5/scale, which also sets zmrznu when grounded.
              if (!this.walking) {
                  this.horizontalSpeed *= frictionFactor;
                  if (Math.abs(this.horizontalSpeed) < 0.5f / GameConfig.scale) { // Friction!!!
                      if (debugLog) Log.d(logTag, "Friction!!!!!!!!! ****");
                      this.horizontalSpeed = 0.0f;
                      if (!jumping && !falling) this.setState("zmrznu");
                  }
              }

              // Clamped to maxRunSpeed. Walking from rest adds runSpeed per step, so with scale 1
              // speed goes 1.5, then 3.0, which is capped to 2.8.
              if (this.horizontalSpeed > this.maxRunSpeed) {
                  this.horizontalSpeed = this.maxRunSpeed;
              }
              if (this.horizontalSpeed < -this.maxRunSpeed) {
                  this.horizontalSpeed = -this.maxRunSpeed;
              }

              // In the air, horizontal speed is fixed at airSpeed toward the movement direction,
              // with the sign flipped in the death state. x does not advance while dead, but the
              // sign still selects the collision branch below.
              if (this.jumping) {
                  if (this.playerState != "mrtev") {
                      if (!this.facingLeft) {
                          this.horizontalSpeed = this.airSpeed;
                      } else {
                          this.horizontalSpeed = -this.airSpeed;
                      }
                  } else {
                      if (this.facingLeft) {
                          this.horizontalSpeed = this.airSpeed;
                      } else {
                          this.horizontalSpeed = -this.airSpeed;
                      }
                  }
              }

              // Gravity accumulates only while airborne; on the ground vertical speed is held at
              // zero.
              if (this.falling || this.jumping) {
                  this.verticalSpeed += gravity;
                  if (debugLog) Log.d(logTag, "Vertical speed = " + Float.toString(this.verticalSpeed));
              }

              if (!this.falling && !this.jumping) {
                  this.verticalSpeed = 0.0f;
              }

              this.y += this.verticalSpeed;

              // BOTTOM / TOP

              this.updateTileIndices();

              // TOP COLLIDE - CHECK TILE
              if (this.verticalSpeed > 0) {
                  // Moving toward larger y: trap codes in the topRow cells kill, and any code
                  // outside the pass-through set stops the fall and snaps y to bottomRow*tileSize.
                  // For y = 3.5*tileSize with a solid cell in row 4, y becomes 3*tileSize.
                  if (headLeftTile == 23 || headRightTile == 23
                          || headLeftTile == 53 || headRightTile == 53
                          || headLeftTile == 63 || headRightTile == 63
                          || headLeftTile == 73 || headRightTile == 73
                          || headLeftTile == 83 || headRightTile == 83) {
                      if (debugLog) Log.d(logTag, "DIED while jumping!");
                      die();
                  } else if ((headRightTile != 0 && headRightTile != 15 && headRightTile != 22
                          && headRightTile != 50 && headRightTile != 60 && headRightTile != 70 && headRightTile != 80
                          && headRightTile != 20 && headRightTile != 24
                          && headRightTile != -1 && headRightTile != -2 && headRightTile != -2)
                          || (headLeftTile != 0 && headLeftTile != 15 && headLeftTile != 22
                          && headLeftTile != 50 && headLeftTile != 60 && headLeftTile != 70 && headLeftTile != 80
                          && headLeftTile != 20 && headLeftTile != 24
                          && headLeftTile != -1 && headLeftTile != -2 && headLeftTile != -2)) {
                      this.verticalSpeed = 0.0f;
                      this.y = bottomRow * GameConfig.tileSize;
                      this.falling = false;
                      this.jumping = false;
                  }
              } else if (verticalSpeed < 0) {
                  // Moving toward smaller y, the bottomRow cells are checked instead; the listed
                  // solid codes stop the motion and set y to (bottomRow+1)*tileSize, just past
                  // that row.
                  if (feetLeftTile == 23 || feetRightTile == 23
                          || feetLeftTile == 53 || feetRightTile == 53
                          || feetLeftTile == 63 || feetRightTile == 63
                          || feetLeftTile == 73 || feetRightTile == 73
                          || feetLeftTile == 83 || feetRightTile == 83) {
                      if (debugLog) Log.d(logTag, "DIED while jumping!");
                      die();
                  } else if (
                          feetRightTile == 14 || feetRightTile == 21 || feetRightTile == 18
                      || feetRightTile == 51 || feetRightTile == 61 || feetRightTile == 71 || feetRightTile == 81
                      || feetRightTile == 52 || feetRightTile == 62 || feetRightTile == 72 || feetRightTile == 82
                      || feetRightTile == 19 || feetRightTile == 23 || feetRightTile == 16 || feetRightTile == 26
                      || feetRightTile == 53 || feetRightTile == 63 || feetRightTile == 73 || feetRightTile == 83
                      || feetRightTile == 54 || feetRightTile == 64 || feetRightTile == 74 || feetRightTile == 84
                      || feetLeftTile == 14 || feetLeftTile == 21 || feetLeftTile == 18
                      || feetLeftTile == 51 || feetLeftTile == 61 || feetLeftTile == 71 || feetLeftTile == 81
                      || feetLeftTile == 52 || feetLeftTile == 62 || feetLeftTile == 72 || feetLeftTile == 82
                      || feetLeftTile == 19 || feetLeftTile == 23 || feetLeftTile == 16 || feetLeftTile == 26
                      || feetLeftTile == 53 || feetLeftTile == 63 || feetLeftTile == 73 || feetLeftTile == 83
                      || feetLeftTile == 54 || feetLeftTile == 64 || feetLeftTile == 74 || feetLeftTile == 84
                      ) {
                      this.verticalSpeed = 0.0f;
                      this.y = (bottomRow + 1) * GameConfig.tileSize;
                      this.falling = false;
                      this.jumping = false;
                  }
              }

              // x is frozen in the death state.
              if (this.playerState != "mrtev")
                  this.x += this.horizontalSpeed;

              // RIGHT / LEFT EDGE

              if (this.x > GameConfig.tileSize * 19) {
                  // The right limit is the left edge of column 19. Reaching it sets movingRight,
                  // which turns the sprite back toward smaller x; the left limit at 0 does the
                  // opposite.
                  this.x = GameConfig.tileSize * 19;
                  if (debugLog) Log.d(logTag, "*** go left!");
                  this.movingRight = true;
                  this.movingLeft = false;
              }

              if (this.x < 0) {
                  this.x = 0.0f;
                  this.movingRight = false;
                  this.movingLeft = true;
              }

              // HORIZONTAL COLLIDE - CHECK TILE

              this.updateTileIndices();

              // Moving toward smaller x: trap codes kill. Solid codes in the feet row push the
              // sprite back to rightColumn's edge, or one column further when both feet cells hold
              // the same code, then reverse its direction.
              if (this.horizontalSpeed < 0) {
                  if (feetLeftTile == 23 || feetRightTile == 23
                          || feetLeftTile == 53 || feetRightTile == 53
                          || feetLeftTile == 63 || feetRightTile == 63
                          || feetLeftTile == 73 || feetRightTile == 73
                          || feetLeftTile == 83 || feetRightTile == 83) {
                      die();
                  }
                  else if (feetRightTile == 14 || feetRightTile == 21 || feetRightTile == 18
                          || feetRightTile == 51 || feetRightTile == 61 || feetRightTile == 71 || feetRightTile == 81
                          || feetRightTile == 52 || feetRightTile == 62 || feetRightTile == 72 || feetRightTile == 82
                          || feetRightTile == 19 || feetRightTile == 23 || feetRightTile == 16
                          || feetRightTile == 53 || feetRightTile == 63 || feetRightTile == 73 || feetRightTile == 83
                          || feetRightTile == 54 || feetRightTile == 64 || feetRightTile == 74 || feetRightTile == 84
                          || feetLeftTile == 14 || feetLeftTile == 21 || feetLeftTile == 18
                          || feetLeftTile == 51 || feetLeftTile == 61 || feetLeftTile == 71 || feetLeftTile == 81
                          || feetLeftTile == 52 || feetLeftTile == 62 || feetLeftTile == 72 || feetLeftTile == 82
                          || feetLeftTile == 19 || feetLeftTile == 23 || feetLeftTile == 16
                          || feetLeftTile == 53 || feetLeftTile == 63 || feetLeftTile == 73 || feetLeftTile == 83
                          || feetLeftTile == 54 || feetLeftTile == 64 || feetLeftTile == 74  || feetLeftTile == 84
                          ) {
                      this.x = rightColumn * GameConfig.tileSize;
                      if (feetRightTile == feetLeftTile) this.x = (rightColumn + 1) * GameConfig.tileSize;
                      this.horizontalSpeed = 0.0f;
                      this.movingRight = false;
                      this.movingLeft = true;
                  }
                  // A star code in either feet cell is collected; collectStar sets that cell to 0
                  // so it counts once.
                  if (feetRightTile == 24 || feetLeftTile == 24) {
                      collectStar();
                  }
                  // Touching -2 while moving toward smaller x queues a warp for the next step; -1
                  // plays the same role for the other direction below.
                  if (feetLeftTile == -2 || headLeftTile == -2) {// warp right
                      if (debugLog) Log.d(logTag, "warp right!");
                      this.warpRequested = true;
                  }
              } else if (horizontalSpeed > 0) {
                  // Mirror of the branch above for larger x: solid codes push back to leftColumn's
                  // edge, or one column further back when both feet cells match.
                  if (feetLeftTile == 23 || feetRightTile == 23
                          || feetLeftTile == 53 || feetRightTile == 53
                          || feetLeftTile == 63 || feetRightTile == 63
                          || feetLeftTile == 73 || feetRightTile == 73
                          || feetLeftTile == 83 || feetRightTile == 83) {
                      die();
                  }
                  else if (feetRightTile == 14 || feetRightTile == 21 || feetRightTile == 18
                          || feetRightTile == 51 || feetRightTile == 61 || feetRightTile == 71 || feetRightTile == 81
                          || feetRightTile == 52 || feetRightTile == 62 || feetRightTile == 72 || feetRightTile == 82
                          || feetRightTile == 19 || feetRightTile == 23 || feetRightTile == 16
                          || feetRightTile == 53 || feetRightTile == 63 || feetRightTile == 73 || feetRightTile == 83
                          || feetRightTile == 54 || feetRightTile == 64 || feetRightTile == 74 || feetRightTile == 84
                          || feetLeftTile == 14 || feetLeftTile == 21 || feetLeftTile == 18
                          || feetLeftTile == 51 || feetLeftTile == 61 || feetLeftTile == 71 || feetLeftTile == 81
                          || feetLeftTile == 52 || feetLeftTile == 62 || feetLeftTile == 72 || feetLeftTile == 82
                          || feetLeftTile == 19 || feetLeftTile == 23 || feetLeftTile == 16
                          || feetLeftTile == 53 || feetLeftTile == 63 || feetLeftTile == 73 || feetLeftTile == 83
                          || feetLeftTile == 54 || feetLeftTile == 64 || feetLeftTile == 74 || feetLeftTile == 84
                          ) {
                      this.x = leftColumn * GameConfig.tileSize;
                      if (feetRightTile == feetLeftTile) this.x = (leftColumn - 1) * GameConfig.tileSize;
                      this.horizontalSpeed = 0.0f;
                      this.movingRight = true;
                      this.movingLeft = false;
                  }
                  if (feetRightTile == 24 || feetLeftTile == 24) {
                      collectStar();
                  }

                  if (feetRightTile == -1 || headRightTile == -1) { // warp left
                      if (debugLog) Log.d(logTag, "warp left! edge_t = " + bottomRow);
                      this.warpRequested = true;
                  }
              }

              // The sprite takes the new logical position only here, once per step.
              this.animatedSprite.setPosition(x, y);
          }
        }
    }

    /**
     * Called on goal and on death: detaches the listener and clears the direction and jump flags,
     * so input stops moving the sprite.
     */
    private void resetFlags() {
        setListener(null);
        movingRight = false;
        movingLeft = false;
        jumpRequested = false;
    }

    /**
     * Stops all motion and sets busy before setState starts the travel fade.
     */
    private void startTravel() {
        if (debugLog) Log.d(logTag, "should travel!!!!");
        this.horizontalSpeed = 0.0f;
        this.verticalSpeed = 0.0f;
        this.busy = true;
        this.jumping = false;
        this.falling = false;
        this.setState("vlak");
    }

    /**
     * Called only when one feet cell holds 24; if both do, the left one wins.
     */
    private void collectStar() {
        int tempColumn = 0;

        if (feetLeftTile == 24) {
            tempColumn = this.leftColumn;
        } else if (feetRightTile == 24) {
            tempColumn = this.rightColumn;
        }

        LevelStore.grid[bottomRow][tempColumn] =  0;
        // The sprite is told it was collected, then LevelStore.tick is called; getTicks is what
        // the goal branch saves as stars and uses for the score band.
        LevelStore.getInstance().getLevelSprite(tempColumn, bottomRow).onCollect();
        LevelStore.getInstance().tick();

    }

    /**
     * bottomRow is the row holding y and topRow is the next one. For example, y = 3.5*tileSize gives 3
     * and 4. Feet tiles read bottomRow and head tiles read topRow.
     */
    final void updateTileIndices() {
        this.leftColumn = (int)Math.floor((this.x + 10.0f / GameConfig.scale) / GameConfig.tileSize);
        this.rightColumn = (int)Math.floor((this.x + GameConfig.tileSize  - 10.0f / GameConfig.scale) / GameConfig.tileSize);
        this.topRow = (int)Math.floor((this.y + GameConfig.tileSize) / GameConfig.tileSize);
        this.bottomRow = (int)Math.floor((this.y) / GameConfig.tileSize);

        // Clamped to columns 0 to 19 and rows 0 to 12 so the grid reads below stay in range.
        if (this.leftColumn < 0) this.leftColumn = 0;
        if (this.rightColumn < 0) this.rightColumn = 0;
        if (this.bottomRow < 0) this.bottomRow = 0;
        if (this.topRow < 0) this.topRow = 0;
        if (this.leftColumn >= 20) this.leftColumn = 19;
        if (this.rightColumn >= 20) this.rightColumn = 19;
        if (this.topRow >= 13) this.topRow = 12;
        if (this.bottomRow >= 13) this.bottomRow = 12;

        feetLeftTile = LevelStore.grid[bottomRow][leftColumn];
        feetRightTile = LevelStore.grid[bottomRow][rightColumn];
        headLeftTile = LevelStore.grid[topRow][leftColumn];
        headRightTile = LevelStore.grid[topRow][rightColumn];
    };

    /**
     * Death runs once. It plays sound and vibration, suspends the scene, starts a small hop, sets
     * the final state, clears flags and plays the death frames with a ResultAnimationListener.
     */
    private void die() {
        if (this.playerState != "mrtev") {
            AssetManager.getInstance().playSound(this.failSound);
            VibrationManager.getInstance().vibrateMedium();
            SceneManager.getInstance().getCurrentScene().onSuspend();

            // Setting jumping keeps gravity on, so the sprite rises briefly and then falls while x
            // stays fixed.
            this.jumping = true;
            this.verticalSpeed = -5.0f / GameConfig.scale;

            this.setState("mrtev");

            resetFlags();

            this.animatedSprite.animate(deathFrameDurations, deathFrames, 0, new ResultAnimationListener(this));
        }
    }

    @Override
    public final void update(float pSecondsElapsed) {
        // This is set by start. On the next update, the direction is derived from facing and
        // the logic clock restarts.
        if (startPending) {
            frameAccumulator = 0.0f;

            if (facingLeft) {
                this.movingRight = true;
                this.movingLeft = false;
            } else {
                this.movingRight = false;
                this.movingLeft = true;
            }

            this.startPending = false;
            this.running = true;
            // Starts at runSpeed toward positive x; from the first step on, the movement flags set
            // above take over.
            this.horizontalSpeed = runSpeed;
        }

        if (running) {
            frameAccumulator += pSecondsElapsed;
            totalTime += pSecondsElapsed;

            if (frameAccumulator < 0.05f) {
                return;
            }

            // Fixed-step loop: logic runs once per whole 0.05 s in the accumulator and the
            // remainder is dropped, so 0.12 s gives 2 steps and loses 0.02 s; the HUD still sees
            // the full totalTime.
            frameCount = (int) (frameAccumulator / 0.05f);
            frameAccumulator = 0.0f;

            if (hud != null) {
                hud.updateTimer(totalTime);
            }
            if (debugLog) Log.d(logTag, "frameCount = " + frameCount);
            while (frameCount > 0) {
                updateLogic();
                --frameCount;
            }
        }
    }

    public final void setHud(GameHud hud) {
        this.hud = hud;
    }

    public final void setFacingLeft(boolean facingLeft) {
        this.facingLeft = facingLeft;
        this.animatedSprite.setFlippedHorizontal(facingLeft);
    }

    @Override
	public final boolean onActionUp() {
        return true;
	}

    /**
     * Returns false and ignores the press when the game layer reports it moved. Otherwise it
     * queues a jump unless a head cell holds 16 or 26. The jump sound plays at request time, even
     * if the next step refuses the jump because the sprite is in the air.
     */
    @Override
	public final boolean onActionDown() {
        boolean result = true;
        if (debugLog) Log.d(logTag, "******************tomato pressed!");
        if (this.gameLayer.moved) {
            result = false;
        } else {
            this.updateTileIndices();
            if (headLeftTile != 16 && headRightTile != 16
                    && headLeftTile != 26 && headRightTile != 26) {
                jumpRequested = true;
                AssetManager.getInstance().playSound(this.jumpSound);
                VibrationManager.getInstance().vibrateClick();
            }
        }
        return result;
	}

    /**
     * hodim is set at once so the walk frames can run; movement and the clock start at the next
     * update.
     */
    public final void start() {
        this.setState("hodim");
        this.startPending = true;
    }

    /**
     * Reads the sprite's position, which differs from x and y while a warp or travel animation is
     * running.
     */
    public final float getX() {
        return this.animatedSprite.getX();
    }

    public final float getY() {
        return this.animatedSprite.getY();
    }

    @Override
    public final void onStop() {
        // Stops logic steps and the timer; only the startPending path in update sets running
        // again.
        this.running = false;
    }
}
