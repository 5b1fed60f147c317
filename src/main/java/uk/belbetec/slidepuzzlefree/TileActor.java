package uk.belbetec.slidepuzzlefree;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * One numbered tile. The name ends with the tile number, for example "red_tile07", and the tile
 * is drawn at the size of its region.
 */
public class TileActor extends Actor {

    private final TextureRegion region;
    private boolean touched = false;

    public TileActor(String name, TextureRegion region, float x, float y) {
        this.region = region;
        setName(name);
        setBounds(x, y, region.getRegionWidth(), region.getRegionHeight());

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                touched = true;
                return true;
            }
        });
    }

    /**
     * Tells whether the tile was touched since the last call, and clears that, so that a touch
     * slides the tile once although GameScreen asks every frame.
     */
    public boolean isTouched() {
        boolean wasTouched = touched;
        touched = false;
        return wasTouched;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(region, getX(), getY(), getWidth(), getHeight());
    }
}
