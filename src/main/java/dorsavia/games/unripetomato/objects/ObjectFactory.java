/*
 * Builds game objects from a level's numeric object type. Each static method fetches a texture by
 * name from AssetManager, constructs the object at the given position, records the type with
 * withId and hands the object back to the caller. Objects with a starting state get it chosen from
 * the type and then copied into savedState by saveState, so setState has to run before saveState.
 * When EpisodeInfo reports episode 99, most builders call tint on the new object; the ripe pod,
 * star, player and sparkle builders do not.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.progress.EpisodeInfo;

public final class ObjectFactory {

    /**
     * Created lazily by getInstance. Every builder is static, so this instance carries no data of
     * its own.
     */
    private static ObjectFactory instance = null;

    /**
     * Type 14 starts the box in state 0 and any other type in state 1. saveState then records that
     * value as the box's starting state.
     */
    public static BoxTile createBox(final int objectType, float x, float y, GamePlayScene gameLayer) {
        TiledTextureRegion boxTexture = AssetManager.getInstance().getTiledTexture("GAME_BOX");
        BoxTile box = new BoxTile(x, y, boxTexture, gameLayer);
        if (EpisodeInfo.getEpisode() == 99) {
            box.tint();
        }
        if (objectType == 14) {
            box.setState(0);
        } else {
            box.setState(1);
        }
        box.withId(objectType);
        box.saveState();
        return box;
    }

    /**
     * The type goes into the Faucet constructor and no setState is called here, so saveState
     * records whatever state that constructor left.
     */
    public static Faucet createFaucet(final int objectType, float x, float y) {
        TextureRegion faucetTexture = AssetManager.getInstance().getTexture("GAME_FAUCET");
        Faucet faucet = new Faucet(x, y, faucetTexture, objectType);
        if (EpisodeInfo.getEpisode() == 99) {
            faucet.tint();
        }
        faucet.withId(objectType);
        faucet.saveState();
        return faucet;
    }

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static ObjectFactory getInstance() {
        if (instance == null) {
            instance = new ObjectFactory();
        }
        return instance;
    }

    /**
     * Takes integer coordinates and shifts the pod left by 21 and up by 24 units divided by
     * GameConfig.scale; with scale 1.5 that is 14 left and 16 up. No state is set or saved, and
     * the pod is never tinted.
     */
    public static RipePod createRipePod(final int objectType, int x, int y) {

        TiledTextureRegion ripePodTexture = AssetManager.getInstance().getTiledTexture("GAME_RIPEPOD");

        RipePod ripePod = new RipePod(x - 21.0f / GameConfig.scale, y - 24.0f / GameConfig.scale, ripePodTexture);
        ripePod.withId(objectType);
        return ripePod;
    }

    /**
     * The scene goes to the Star constructor, which attaches the sprite to it and starts the pulse
     * animation itself.
     */
    public static Star createStar(final int objectType, int x, int y, Scene scene) {
        TiledTextureRegion starTexture = AssetManager.getInstance().getTiledTexture("GAME_STAR");
        Star star = new Star(x, y, starTexture, scene);
        star.withId(objectType);
        return star;
    }

    /**
     * flip is passed straight to setFacingLeft, so true makes the player start facing left.
     */
    public static TomatoPlayer createTomatoman(final int objectType, float x, float y, boolean flip, GamePlayScene gameLayer) {
        TiledTextureRegion playerTexture = AssetManager.getInstance().getTiledTexture("GAME_TOMATOMAN");
        TomatoPlayer tomatoman = new TomatoPlayer(x, y, playerTexture, gameLayer);
        tomatoman.withId(objectType);
        tomatoman.setFacingLeft(flip);
        return tomatoman;
    }

    /**
     * Type 18 maps to state 0, type 19 to state 1 and any other type to state 2. The result is
     * saved as the starting state.
     */
    public static DirectionPod createDirectionPod(final int objectType, float x, float y, GamePlayScene gameLayer) {
        TiledTextureRegion directionPodTexture = AssetManager.getInstance().getTiledTexture("GAME_DIRECTIONPOD");
        DirectionPod directionPod = new DirectionPod(x, y, directionPodTexture, gameLayer);
        if (EpisodeInfo.getEpisode() == 99) {
            directionPod.tint();
        }
        if (objectType == 18) {
            directionPod.setState(0);
        } else if (objectType == 19) {
            directionPod.setState(1);
        } else {
            directionPod.setState(2);
        }
        directionPod.withId(objectType);
        directionPod.saveState();
        return directionPod;
    }

    /**
     * Built the same way as the faucet: the type goes into the IceBlock constructor, there is no
     * setState here, and saveState records the constructor's state.
     */
    public static IceBlock createFreezingPoison(final int objectType, float x, float y) {
        TextureRegion poisonTexture = AssetManager.getInstance().getTexture("GAME_FREEZINGPOISON");
        IceBlock icePoison = new IceBlock(x, y, poisonTexture, objectType);
        if (EpisodeInfo.getEpisode() == 99) {
            icePoison.tint();
        }
        icePoison.withId(objectType);
        icePoison.saveState();
        return icePoison;
    }

    /**
     * Random size and delay are set inside the Sparkle constructor. No state is set here and no
     * tint is applied.
     */
    public static Sparkle createSparkle(final int objectType, int x, int y) {
        TiledTextureRegion sparkleTexture = AssetManager.getInstance().getTiledTexture("GAME_SPARKLE");
        Sparkle sparkle = new Sparkle(x, y, sparkleTexture);
        sparkle.withId(objectType);
        return sparkle;
    }

    /**
     * Picks a texture from the type, falling back to GAME_PLATFORM for any type not listed. It
     * then builds a plain TomatoObject with a static sprite and no touch area. Only types flagged
     * custom get a vertical nudge; all others keep y as given.
     */
    public static TomatoObject createScenery(int type, float x, float y) {
        String textureName;
        // Set only for types that have a matching case in the offset switch below.
        boolean custom = false;
        switch (type) {
            case 11:
                textureName = "GAME_PLATFORMLEFT";
                break;
            case 12:
                textureName = "GAME_PLATFORMRIGHT";
                break;
            case 13:
                textureName = "GAME_PLATFORM";
                break;
            case 25:
                textureName = "GAME_DIRT";
                break;
            case 27:
                textureName = "GAME_BUSH";
                break;
            case 28:
                textureName = "GAME_TREE1";
                break;
            case 29:
                textureName = "GAME_TREE2";
                break;
            case 30:
                textureName = "GAME_ROCK";
                break;
            case 31:
                textureName = "GAME_UNDERGROUND";
                break;
            case 32:
                textureName = "GAME_TOMATOPLANT";
                custom = true;
                break;
            case 34:
                textureName = "GAME_BUSH2";
                custom = true;
                break;
            case 33:
                textureName = "GAME_ANTHILL";
                custom = true;
                break;
            case 35:
                textureName = "GAME_HILL";
                custom = true;
                break;
            case 36:
                textureName = "GAME_STONE";
                custom = true;
                break;
            case 37:
                textureName = "GAME_SOFTBUSH";
                custom = true;
                break;
            case 38:
                textureName = "GAME_TREE3";
                break;
            case 39:
                textureName = "GAME_TREE4";
                custom = true;
                break;
            case 40:
                textureName = "GAME_TREE5";
                custom = true;
                break;
            case 43:
                textureName = "GAME_PALMTREE";
                custom = true;
                break;
            case 42:
                textureName = "GAME_CACTUS";
                custom = true;
                break;
            case 41:
                textureName = "GAME_MACHOVKATREE";
                custom = true;
                break;
            case 23:
                textureName = "GAME_POISON";
                break;
            case 44:
                textureName = "GAME_BRICK";
                break;
            case 46:
                textureName = "GAME_TRUNKEXTRA";
                break;
            default:
                textureName = "GAME_PLATFORM";
                break;
        }
        TextureRegion tex = AssetManager.getInstance().getTexture(textureName);
        TomatoObject scenery;
        // vertical offsets for some scenery types
        if (custom) {
            // Each offset is in units divided by GameConfig.scale and added to y, so positive
            // values move the sprite down and negative ones move it up. At scale 2, type 35 moves
            // down 22 and type 43 moves up 27. Every custom type has a case here; type 38 is not
            // flagged custom, so it keeps its y.
            switch (type) {
                case 32:
                    y = y + 30.0f / GameConfig.scale;
                    break;
                case 34:
                    y = y + 11.0f / GameConfig.scale;
                    break;
                case 33:
                    y = y + 25.0f / GameConfig.scale;
                    break;
                case 35:
                    y = y + 44.0f / GameConfig.scale;
                    break;
                case 36:
                    y = y + 20.0f / GameConfig.scale;
                    break;
                case 37:
                    y = y + 12.0f / GameConfig.scale;
                    break;
                case 39:
                    y = y + 12.0f / GameConfig.scale;
                    break;
                case 40:
                    y = y - 2.0f / GameConfig.scale;
                    break;
                case 43:
                    y = y - 54.0f / GameConfig.scale;
                    break;
                case 42:
                    y = y - 30.0f / GameConfig.scale;
                    break;
                case 41:
                    y = y - 26.0f / GameConfig.scale;
                    break;

            }
        }

        scenery = new TomatoObject(x, y, tex);
        scenery.withId(type);
        if (EpisodeInfo.getEpisode() == 99) {
            scenery.tint();
        }
        return scenery;
    }


    /**
     * Type 21 starts in state 0 and any other type in state 1. The result is saved as the starting
     * state.
     */
    public static JumpPod createJumpPod(final int objectType, float x, float y, GamePlayScene gameLayer) {
        TextureRegion jumpPodTexture = AssetManager.getInstance()
                .getTexture("GAME_JUMPPOD");
        JumpPod jumpPod = new JumpPod(x, y, jumpPodTexture, gameLayer);
        if (EpisodeInfo.getEpisode() == 99) {
            jumpPod.tint();
        }
        if (objectType == 21) {
            jumpPod.setState(0);
        } else {
            jumpPod.setState(1);
        }
        jumpPod.withId(objectType);
        jumpPod.saveState();
        return jumpPod;
    }

    /**
     * Types 51, 61, 71 and 81 start open (state 0) and the rest start closed. setState writes into
     * LevelStore.grid, so building a subway changes the level grid.
     */
    public static Subway createSubway(final int objectType, float x, float y, GamePlayScene gameLayer) {
        TiledTextureRegion subwayTexture = AssetManager.getInstance()
                .getTiledTexture("GAME_SUBWAY");
        Subway subway = new Subway(x, y, subwayTexture, gameLayer, objectType);
        if (EpisodeInfo.getEpisode() == 99) {
            subway.tint();
        }
        // This setState runs after the Subway constructor has computed its tile indices, so the
        // grid write lands on this tile's own cell.
        if (objectType == 51 || objectType == 61 || objectType == 71
                || objectType == 81) {
            subway.setState(0);
        } else {
            subway.setState(1);
        }
        subway.withId(objectType);
        // Called after setState so that savedState holds the state just written into the grid.
        subway.saveState();
        return subway;
    }

    /**
     * Type -1 maps to state 0, type -2 to state 1 and any other type to state 2. The result is
     * saved as the starting state.
     */
    public static TrunkWarpTile createTrunkWarp(final int objectType, float x, float y, GamePlayScene gameLayer) {
        TiledTextureRegion trunkTexture = AssetManager.getInstance().getTiledTexture("GAME_TRUNKWARP");
        TrunkWarpTile trunkWarpTile = new TrunkWarpTile(x, y, trunkTexture, gameLayer);
        if (EpisodeInfo.getEpisode() == 99) {
            trunkWarpTile.tint();
        }
        if (objectType == -1) {
            trunkWarpTile.setState(0);
        } else if (objectType == -2) {
            trunkWarpTile.setState(1);
        } else {
            trunkWarpTile.setState(2);
        }
        trunkWarpTile.withId(objectType);
        trunkWarpTile.saveState();
        return trunkWarpTile;
    }

}
