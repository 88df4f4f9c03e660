/*
 * Base for screens: owns a stage with an extend viewport of at least 1000 by 600, lazily loaded
 * atlases, a text bundle and a list of resources to dispose. show resolves the subclass's atlas
 * and text paths, routes input to the stage and then calls screenLoaded, so texture and text
 * lookups work only after show. render acts and draws the stage, resize updates the viewport and
 * centres the camera, and dispose releases the stage, the registered resources and the atlases.
 */
package cz.rendavex.tablexia.screen;

import com.badlogic.gdx.*;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.*;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.*;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.util.*;

public abstract class AbstractTablexiaScreen extends ScreenAdapter {

    private static final float SCENE_WIDTH = 1000f;
    private static final float SCENE_HEIGHT = 600f;

    private final Stage stage = new Stage(new ExtendViewport(SCENE_WIDTH, SCENE_HEIGHT));
    /**
     * Atlases by path, loaded on first lookup and disposed with the screen.
     */
    private final Map<String, TextureAtlas> atlases = new HashMap<>();
    private final Array<Disposable> disposables = new Array<>();
    private String atlasPath;
    private I18NBundle textBundle;

    protected abstract String prepareScreenAtlasPath(String variant, String os);

    protected abstract String prepareScreenTextResourcesAssetName();

    protected void screenLoaded(Map<String, String> variables) {
    }

    protected void screenResized(int screenWidth, int screenHeight) {
    }

    public void backButtonPressed() {
    }

    @Override
    public void show() {
        // No variant is passed; the OS argument is the application type name, such as Desktop or
        // HeadlessDesktop.
        atlasPath = prepareScreenAtlasPath(null, Gdx.app.getType().name());
        String textPath = prepareScreenTextResourcesAssetName();
        // A null path leaves textBundle null, so getText and getFormattedText need a non-null path
        // here.
        if (textPath != null) textBundle = I18NBundle.createBundle(Gdx.files.internal(textPath));
        Gdx.input.setInputProcessor(stage);
        screenLoaded(new HashMap<>());
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the camera on the world, so afterwards the viewport's left and
        // bottom edges are at 0.
        stage.getViewport().update(width, height, true);
        screenResized(width, height);
    }

    @Override
    public void dispose() {
        stage.dispose();
        // Registered resources are released after the stage and before the atlases.
        for (Disposable disposable : disposables) disposable.dispose();
        for (TextureAtlas atlas : atlases.values()) atlas.dispose();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public Stage getStage() {
        return stage;
    }

    public float getSceneWidth() {
        return SCENE_WIDTH;
    }

    public float getViewportWidth() {
        return stage.getViewport().getWorldWidth();
    }

    public float getViewportHeight() {
        return stage.getViewport().getWorldHeight();
    }

    public float getViewportLeftX() {
        // Derived from the camera centre: a 1000 px wide world centred at x 500 gives 0.
        return stage.getCamera().position.x - getViewportWidth() / 2;
    }

    public float getViewportBottomY() {
        return stage.getCamera().position.y - getViewportHeight() / 2;
    }

    private TextureAtlas getAtlas(String path) {
        // TextureAtlas::new loads the atlas from the path on first request, and later calls reuse
        // it.
        return atlases.computeIfAbsent(path, TextureAtlas::new);
    }

    public TextureRegion getTextureRegionForAtlas(String atlasName, String textureRegionName) {
        return getAtlas(atlasName).findRegion(textureRegionName);
    }

    public TextureRegion getScreenTextureRegion(String textureName) {
        // Needs atlasPath, which show sets.
        return getTextureRegionForAtlas(atlasPath, textureName);
    }

    public Animation<TextureRegion> getScreenAnimation(String textureName, int textures, float duration) {
        TextureRegion[] frames = new TextureRegion[textures];
        // Frames are the atlas regions with this name and indices 0 to textures - 1.
        for (int i = 0; i < textures; i++) frames[i] = getAtlas(atlasPath).findRegion(textureName, i);
        return new Animation<>(duration, frames);
    }

    public Sound getSound(String soundName) {
        // Each call creates a new Sound, which the caller owns.
        return Gdx.audio.newSound(Gdx.files.internal(soundName));
    }

    public String getText(String textName) {
        return textBundle.get(textName);
    }

    public String getFormattedText(String textName, Object... arguments) {
        return textBundle.format(textName, arguments);
    }
}
