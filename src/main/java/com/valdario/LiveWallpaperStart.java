/*
 * Runs an AndEngine live wallpaper: a chosen background image with six stacked layers of
 * additively blended, blinking particle systems drawn over it. The engine calls
 * onCreateEngineOptions, onCreateResources, onCreateScene and onPopulateScene in turn to build the
 * camera, load the textures, attach the background sprite and attach six empty layer entities.
 * onResumeGame then re-reads the shared preferences and rebuilds one particle system per layer
 * from the particle type, speed and density options. onConfigurationChanged rescales and shifts
 * the layers and background when the screen orientation differs from the one the camera was built
 * for.
 */
package com.valdario;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.IGameInterface.OnCreateResourcesCallback;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;
import org.andengine.ui.IGameInterface.OnPopulateSceneCallback;

import com.livewallpapergo.d3d.R;

/**
 * Implements the preference listener with an empty callback and the touch listener by forwarding
 * events. All state lives in instance fields except orientationMode, which is static and so shared
 * by every instance in the process.
 */
public class LiveWallpaperStart extends LiveWallpaperEngine implements SharedPreferences.OnSharedPreferenceChangeListener, TouchListener {

	/**
	 * Camera size in scene units, set by onCreateEngineOptions: 600 by 1000 in portrait, 1000 by
	 * 600 otherwise.
	 */
	private int cameraWidth;
	private int cameraHeight;
	/**
	 * Set only by onCreateEngineOptions: Configuration.ORIENTATION_PORTRAIT when the camera was
	 * built for portrait, ORIENTATION_LANDSCAPE for landscape. onConfigurationChanged compares
	 * the new orientation against this value. Because the mismatched branches never call
	 * onCreateEngineOptions, it keeps the value of the last matching orientation.
	 */
	private static int orientationMode;
	 
	
	/**
	 * Rebuilt on every onCreateEngineOptions call, including the matching-orientation branches of
	 * onConfigurationChanged.
	 */
	private Camera camera;
	/**
	 * Created in onCreateScene; onPopulateScene attaches the six layers to this field.
	 */
	private Scene scene;

		
	//Settings: Background
	String background;
	/**
	 * Fetched again in both onCreateScene and onResumeGame, and this instance is registered as its
	 * listener each time.
	 */
	private SharedPreferences preferences;
	/**
	 * Built once in onCreateScene from the region matching the background option;
	 * onConfigurationChanged only rescales it.
	 */
	Sprite backgroundSprite;
	/**
	 * One 1000 by 1000 bilinear atlas shared by all ten background regions, each placed at origin
	 * (0, 0).
	 */
	private BitmapTextureAtlas backgroundAtlas;
	/**
	 * Regions for bg1.jpg to bg10.jpg; onCreateScene picks one by the option string.
	 */
	private ITextureRegion backgroundRegion1;
	private ITextureRegion backgroundRegion2;
	private ITextureRegion backgroundRegion3;
	private ITextureRegion backgroundRegion4;
	private ITextureRegion backgroundRegion5;
	private ITextureRegion backgroundRegion6;
	private ITextureRegion backgroundRegion7;
	private ITextureRegion backgroundRegion8;
	private ITextureRegion backgroundRegion9;
	private ITextureRegion backgroundRegion10;
	
	/**
	 * Raw option strings from preferences, matched ignoring case in onResumeGame.
	 */
	String particleSpeed;
	String particleDensity;
	String particleType;
	
	/**
	 * Velocity bounds that the systems use halved: A and B drive layers 1, 3 and 5, C and D drive
	 * layers 2, 4 and 6. An unmatched speed option leaves the previous values, which start at 0.
	 */
	float particleSpeedA;
	float particleSpeedB;
	float particleSpeedC;
	float particleSpeedD;
	/**
	 * Read from the doubleTap preference, default true, only in onResumeGame.
	 */
	boolean doubleTapEnabled;
	/**
	 * Emission rate bounds and cap on live particles per system, from the density option; like the
	 * speeds they keep old values, 0 at first, when the option matches none of low, normal or
	 * high.
	 */
	private float particleRateMin;
	private float particleRateMax;
	private int particleCount;
	
	
	/**
	 * Six 100 by 100 atlases, each holding one particle image at (0, 0); onResumeGame clears and
	 * refills all six when the particle type is type1, type2 or type3.
	 */
	private BitmapTextureAtlas particleAtlas1;
	private ITextureRegion particleRegion1;
	private BitmapTextureAtlas particleAtlas2;
	private ITextureRegion particleRegion2;
	private BitmapTextureAtlas particleAtlas3;
	private ITextureRegion particleRegion3;
	private BitmapTextureAtlas particleAtlas4;
	private ITextureRegion particleRegion4;
	private BitmapTextureAtlas particleAtlas5;
	private ITextureRegion particleRegion5;
	private BitmapTextureAtlas particleAtlas6;
	private ITextureRegion particleRegion6;
	
	/**
	 * Containers between the scene and the particle systems: onConfigurationChanged scales and
	 * moves these, so the system inside each follows, and onResumeGame detaches and replaces their
	 * children.
	 */
	Entity particleLayer1;
	Entity particleLayer2;
	Entity particleLayer3;
	Entity particleLayer4;
	Entity particleLayer5;
	Entity particleLayer6;
	
	/**
	 * Holds the options last built by onCreateEngineOptions, shared by its portrait and landscape
	 * branches.
	 */
	EngineOptions engineOptions;
	
	
	//DOUBLE TAP
	@Override
	public final void onTouchEvent(MotionEvent event){
		// Touches reach the inherited gestureDetector only while the double-tap option is on;
		// doubleTapEnabled is false until onResumeGame has read it.
		if(doubleTapEnabled){
			this.gestureDetector.onTouchEvent(event);
		}
	}
	
	
	// Orientation changes
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Four cases by camera orientation and new orientation. Matching pairs rebuild the engine
		// options and reset layers and background to scale 1 at (0, 0); mismatched pairs stretch
		// them by 1.68 on one axis and 0.61 on the other and shift the layers by 200 units. Any
		// other new orientation, such as undefined, changes nothing and goes straight to super. If
		// any of the seven entities is still null, onCreate() is called and the method returns
		// without calling super.
		if (orientationMode == Configuration.ORIENTATION_PORTRAIT)
		{
			// Portrait camera, portrait screen. onCreateEngineOptions runs first, so
			// orientationMode and camera are recomputed from the current display metrics before
			// the entities are reset.
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				onCreateEngineOptions();
				//Resetting entities without crashing
				if (particleLayer1 != null && particleLayer2 != null && particleLayer3 != null &&particleLayer4 != null
						 && particleLayer5 != null && particleLayer6 != null && backgroundSprite !=null) {
					// Undoes any stretch left by an earlier landscape change; setScale sets both
					// axes at once.
					particleLayer1.setScale(1.0f);
					particleLayer2.setScale(1.0f);
					particleLayer3.setScale(1.0f);
					particleLayer4.setScale(1.0f);
					particleLayer5.setScale(1.0f);
					particleLayer6.setScale(1.0f);

					particleLayer1.setPosition(0, 0);
					particleLayer2.setPosition(0, 0);
					particleLayer3.setPosition(0, 0);
					particleLayer4.setPosition(0, 0);
					particleLayer5.setPosition(0, 0);
					particleLayer6.setPosition(0, 0);
					backgroundSprite.setScale(1.0f);
				} else {//Entities not created yet: recreate
					// Reached when the layers or background are not built yet, such as a rotation
					// before onPopulateScene; the early return skips super.onConfigurationChanged.
					onCreate();
					return;
				}
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				
				// Portrait camera on a landscape screen: layers and background get x scaled by
				// 0.61 and y by 1.68, and the layers move to (200, -200). onCreateEngineOptions is
				// not called, so orientationMode stays portrait.
				if (particleLayer1 != null && particleLayer2 != null && particleLayer3 != null &&particleLayer4 != null
						 && particleLayer5 != null && particleLayer6 != null && backgroundSprite !=null) {
					particleLayer1.setScaleY(1.68f);
					particleLayer1.setScaleX(0.61f);
					
					particleLayer2.setScaleY(1.68f);
					particleLayer2.setScaleX(0.61f);
					
					particleLayer3.setScaleY(1.68f);
					particleLayer3.setScaleX(0.61f);
					
					particleLayer4.setScaleY(1.68f);
					particleLayer4.setScaleX(0.61f);
					
					particleLayer5.setScaleY(1.68f);
					particleLayer5.setScaleX(0.61f);
					
					particleLayer6.setScaleY(1.68f);
					particleLayer6.setScaleX(0.61f);
					
					// All six layers get the same offset, so they stay stacked over one another.
					particleLayer1.setPosition(200, -200);
					particleLayer2.setPosition(200, -200);
					particleLayer3.setPosition(200, -200);
					particleLayer4.setPosition(200, -200);
					particleLayer5.setPosition(200, -200);
					particleLayer6.setPosition(200, -200);
					// The background is scaled but not moved; it keeps the (0, 0) position given
					// in onCreateScene.
					backgroundSprite.setScaleY(1.68f);
					backgroundSprite.setScaleX(0.61f);
				} else {//Entities not created yet: recreate
					onCreate();
					return;
				}
				
			}
		} else { // Landscape
			// Landscape camera on a portrait screen: the mirror of the case above, with x scaled
			// by 1.68, y by 0.61, and the layers moved to (-200, 200).
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (particleLayer1 != null && particleLayer2 != null && particleLayer3 != null &&particleLayer4 != null
						 && particleLayer5 != null && particleLayer6 != null && backgroundSprite != null) {

					particleLayer1.setScaleX(1.68f);
					particleLayer1.setScaleY(0.61f);
					
					particleLayer2.setScaleX(1.68f);
					particleLayer2.setScaleY(0.61f);
					
					particleLayer3.setScaleX(1.68f);
					particleLayer3.setScaleY(0.61f);
					
					particleLayer4.setScaleX(1.68f);
					particleLayer4.setScaleY(0.61f);
					
					particleLayer5.setScaleX(1.68f);
					particleLayer5.setScaleY(0.61f);
					
					particleLayer6.setScaleX(1.68f);
					particleLayer6.setScaleY(0.61f);
					
					particleLayer1.setPosition(-200, 200);
					particleLayer2.setPosition(-200, 200);
					particleLayer3.setPosition(-200, 200);
					particleLayer4.setPosition(-200, 200);
					particleLayer5.setPosition(-200, 200);
					particleLayer6.setPosition(-200, 200);
					backgroundSprite.setScaleX(1.68f);
					backgroundSprite.setScaleY(0.61f);
				} else {//Entities not created yet: recreate
					onCreate();
					return;
				}
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Landscape camera, landscape screen: rebuilds the options and clears any stretch,
				// as in the portrait-portrait case.
				onCreateEngineOptions();
				if (particleLayer1 != null && particleLayer2 != null && particleLayer3 != null &&particleLayer4 != null
						 && particleLayer5 != null && particleLayer6 != null && backgroundSprite != null) {


					particleLayer1.setScale(1.0f);
					particleLayer2.setScale(1.0f);
					particleLayer3.setScale(1.0f);
					particleLayer4.setScale(1.0f);
					particleLayer5.setScale(1.0f);
					particleLayer6.setScale(1.0f);

					particleLayer1.setPosition(0, 0);
					particleLayer2.setPosition(0, 0);
					particleLayer3.setPosition(0, 0);
					particleLayer4.setPosition(0, 0);
					particleLayer5.setPosition(0, 0);
					particleLayer6.setPosition(0, 0);
					backgroundSprite.setScale(1.0f);
				} else {//Entities not created yet: recreate
					onCreate();
					return;
				}
			}
		}

		// Reached after every branch whose entities exist, and for orientations other than
		// portrait and landscape.
		super.onConfigurationChanged(newConfig);
	}
	

	/**
	 * Turns on dithering in the render options before building a plain engine from them.
	 */
	@Override	
	public org.andengine.engine.Engine onCreateEngine(EngineOptions pEngineOptions) {
		pEngineOptions.getRenderOptions().setDithering(true);
		return new org.andengine.engine.Engine(pEngineOptions);
	}

	
	/**
	 * Chooses the camera from the display's current shape: taller than wide gives portrait,
	 * anything else, a square screen included, gives landscape. onConfigurationChanged also calls
	 * this in its matching-orientation cases, which rebuilds camera and engineOptions and resets
	 * orientationMode.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
		// Example: the portrait camera, 600 by 1000 at (200, 0), sees x from 200 to 800 and y from
		// 0 to 1000; the landscape camera, 1000 by 600 at (0, 200), sees x 0 to 1000 and y 200 to
		// 800. Both views lie inside the 0 to 1000 square the emitter covers.
		if (displayMetrics.heightPixels > displayMetrics.widthPixels) {
			cameraWidth = 600;
			cameraHeight = 1000;

			camera = new Camera(200, 0,cameraWidth, cameraHeight);
			// Portrait uses FillResolutionPolicy, which stretches the camera over the whole
			// surface whatever its ratio.
			engineOptions = new EngineOptions(true,
					ScreenOrientation.PORTRAIT_SENSOR, new FillResolutionPolicy(),
					camera);
			orientationMode = Configuration.ORIENTATION_PORTRAIT;
		} else {
			cameraWidth = 1000;
			cameraHeight = 600;

			camera = new Camera(0, 200, cameraWidth,cameraHeight);
			// Landscape uses RatioResolutionPolicy, which keeps the 1000:600 ratio and may leave
			// unused borders.
			engineOptions = new EngineOptions(true,
					ScreenOrientation.LANDSCAPE_SENSOR, new RatioResolutionPolicy(
							cameraWidth, cameraHeight), camera);
			orientationMode = Configuration.ORIENTATION_LANDSCAPE;
		}
			
		return engineOptions;
	}

	
	
	/**
	 * Loads the type-1 particle images into six separate atlases and all ten background images
	 * into one atlas, then signals the engine. Particle atlases use premultiplied-alpha bilinear
	 * filtering; the background atlas uses plain bilinear.
	 */
	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback) {
		
		particleAtlas1 = new BitmapTextureAtlas(this.textureManager(),
				100, 100, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		particleAtlas2 = new BitmapTextureAtlas(this.textureManager(),
				100, 100, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		particleAtlas3 = new BitmapTextureAtlas(this.textureManager(),
				100, 100, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		particleAtlas4 = new BitmapTextureAtlas(this.textureManager(),
				100, 100, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		particleAtlas5 = new BitmapTextureAtlas(this.textureManager(),
				100, 100, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		particleAtlas6 = new BitmapTextureAtlas(this.textureManager(),
				100, 100, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// Each image goes to (0, 0) of its own 100 by 100 atlas, so each must fit within that
		// size.
		particleRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas1, this,
				"particles/1/1.png", 0, 0);
		particleRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas2, this,
				"particles/1/2.png", 0, 0);
		particleRegion3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas3, this,
				"particles/1/3.png", 0, 0);
		particleRegion4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas4, this,
				"particles/1/4.png", 0, 0);
		particleRegion5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas5, this,
				"particles/1/5.png", 0, 0);
		particleRegion6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas6, this,
				"particles/1/6.png", 0, 0);

		particleAtlas1.load();
		particleAtlas2.load();
		particleAtlas3.load();
		particleAtlas4.load();
		particleAtlas5.load();
		particleAtlas6.load();
		

		backgroundAtlas = new BitmapTextureAtlas(
				this.textureManager(), 1000,
				1000, TextureOptions.BILINEAR);
		
		// All ten regions sit at origin (0, 0) of the one atlas and so address the same area;
		// onResumeGame later clears the atlas sources and re-adds only the chosen image at that
		// spot.
		backgroundRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
				"backgrounds/bg1.jpg", 0, 0);
		backgroundRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
				"backgrounds/bg2.jpg", 0, 0);
		backgroundRegion3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
				"backgrounds/bg3.jpg", 0, 0);
		backgroundRegion4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
				"backgrounds/bg4.jpg", 0, 0);
		backgroundRegion5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
				"backgrounds/bg5.jpg", 0, 0);
		backgroundRegion6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
				"backgrounds/bg6.jpg", 0, 0);
		backgroundRegion7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
				"backgrounds/bg7.jpg", 0, 0);
		backgroundRegion8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
				"backgrounds/bg8.jpg", 0, 0);
		backgroundRegion9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
				"backgrounds/bg9.jpg", 0, 0);
		backgroundRegion10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
				"backgrounds/bg10.jpg", 0, 0);
		
		backgroundAtlas.load();

		// The engine moves on to onCreateScene only after this callback.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	
	/**
	 * Builds the scene holding only the background sprite; the particle layers come in
	 * onPopulateScene and their systems in onResumeGame. The FPSLogger registered here logs the
	 * frame rate.
	 */
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		
		engine.registerUpdateHandler(new FPSLogger());

		scene = new Scene();
		
		// Database.prefsName names the preference file and MODE_PRIVATE limits it to this app. The
		// listener callback is empty, so registering it and the direct call with a null key have
		// no effect.
		preferences = getSharedPreferences(Database.prefsName, MODE_PRIVATE);
		preferences.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(preferences, null);
		// Each option falls back to a string resource when unset.
		background = preferences.getString("optionBackground", getString(R.string.startBackground));
		particleSpeed = preferences.getString("optionParticleSpeed", getString(R.string.startParticlesSpeed));
		particleDensity = preferences.getString("optionParticleDensity", getString(R.string.startParticlesDensity));
		particleType= preferences.getString("optionParticleType", getString(R.string.startParticleType));
		
		
		// Matching ignores case; any value other than bg1 to bg10 falls back to region 1. The
		// sprite keeps its region for the life of the scene.
		if(background.equalsIgnoreCase("bg1")){
			backgroundSprite = new Sprite(0.0f, 0.0f,  backgroundRegion1, this.vertexBufferObjectManager());
		}else if(background.equalsIgnoreCase("bg2")){
			backgroundSprite = new Sprite(0.0f, 0.0f,  backgroundRegion2, this.vertexBufferObjectManager());
		}else if(background.equalsIgnoreCase("bg3")){
			backgroundSprite = new Sprite(0.0f, 0.0f,  backgroundRegion3, this.vertexBufferObjectManager());
		}else if(background.equalsIgnoreCase("bg4")){
			backgroundSprite = new Sprite(0.0f, 0.0f,  backgroundRegion4, this.vertexBufferObjectManager());
		}else if(background.equalsIgnoreCase("bg5")){
			backgroundSprite = new Sprite(0.0f, 0.0f,  backgroundRegion5, this.vertexBufferObjectManager());
		}else if(background.equalsIgnoreCase("bg6")){
			backgroundSprite = new Sprite(0.0f, 0.0f,  backgroundRegion6, this.vertexBufferObjectManager());
		}else if(background.equalsIgnoreCase("bg7")){
			backgroundSprite = new Sprite(0.0f, 0.0f,  backgroundRegion7, this.vertexBufferObjectManager());
		}else if(background.equalsIgnoreCase("bg8")){
			backgroundSprite = new Sprite(0.0f, 0.0f,  backgroundRegion8, this.vertexBufferObjectManager());
		}else if(background.equalsIgnoreCase("bg9")){
			backgroundSprite = new Sprite(0.0f, 0.0f,  backgroundRegion9, this.vertexBufferObjectManager());
		}else if(background.equalsIgnoreCase("bg10")){
			backgroundSprite = new Sprite(0.0f, 0.0f,  backgroundRegion10, this.vertexBufferObjectManager());
		}else{

			backgroundSprite = new Sprite(0.0f, 0.0f,  backgroundRegion1, this.vertexBufferObjectManager());
		}

		// Culling lets the engine skip entities outside the camera view. Attaching the background
		// first puts it under the layers added later, since children draw in attach order.
		scene.setCullingEnabled(true);
		scene.attachChild(backgroundSprite);

		pOnCreateSceneCallback.onCreateSceneFinished(scene);
	}

	
	/**
	 * Only delegates to the superclass; no textures or listeners are released here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only delegates; the particle systems stay attached and are rebuilt on the next onResumeGame.
	 */
	@Override
	public void onPauseGame() {
		super.onPauseGame();
	}
	
	/**
	 * Creates six empty layer entities and attaches them after the background, so layer 1 draws
	 * just above it and layer 6 on top. onResumeGame uses these without null checks, and
	 * onConfigurationChanged calls onCreate() while any of them is null.
	 */
	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
		
		
		particleLayer1 = new Entity();
        particleLayer2 = new Entity();
        particleLayer3 = new Entity();
        particleLayer4 = new Entity();
        particleLayer5 = new Entity();
        particleLayer6 = new Entity();
        
		 //attaching layers to scene
        scene.attachChild(particleLayer1);
		scene.attachChild(particleLayer2);
        scene.attachChild(particleLayer3);
        scene.attachChild(particleLayer4);
        scene.attachChild(particleLayer5);
        scene.attachChild(particleLayer6);
        
		// Signals the engine that population is done.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	
	/**
	 * One emitter shared by all six systems, centred at (500, 500) and 1000 wide and high, so
	 * particles start anywhere from 0 to 1000 on both axes. It is built with the object, before
	 * any lifecycle call.
	 */
	RectangleParticleEmitter emitter = new RectangleParticleEmitter(500, 500,1000, 1000);
	
	/**
	 * Replaced on each onResumeGame that shows particles; the previous instance is detached from
	 * its layer first.
	 */
	BatchedPseudoSpriteParticleSystem particleSystem1;
	BatchedPseudoSpriteParticleSystem particleSystem2;
	BatchedPseudoSpriteParticleSystem particleSystem3;
	BatchedPseudoSpriteParticleSystem particleSystem4;
	BatchedPseudoSpriteParticleSystem particleSystem5;
	BatchedPseudoSpriteParticleSystem particleSystem6;
	
	
	/**
	 * Re-reads every option and rebuilds the particle layers and background atlas on each resume,
	 * so option changes take effect the next time the wallpaper resumes. Needs onCreateResources
	 * for the atlases and onPopulateScene for the layers to have run first.
	 */
	@Override
	public void onResumeGame() {

		preferences = getSharedPreferences(Database.prefsName, MODE_PRIVATE);
		preferences.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(preferences, null);
		background = preferences.getString("optionBackground", getString(R.string.startBackground));
		particleSpeed = preferences.getString("optionParticleSpeed", getString(R.string.startParticlesSpeed));
		particleDensity = preferences.getString("optionParticleDensity", getString(R.string.startParticlesDensity));
		particleType = preferences.getString("optionParticleType", getString(R.string.startParticleType));
		// The only place the double-tap option is read.
		doubleTapEnabled = preferences.getBoolean("doubleTap", true);
		
	
	//Particles	
		
		

			if (particleType.equalsIgnoreCase("none")) {
				// With type none the layers are hidden but their current systems stay attached and
				// no rebuild runs; the background update below still happens.
				particleLayer1.setVisible(false);
				particleLayer2.setVisible(false);
				particleLayer3.setVisible(false);
				particleLayer4.setVisible(false);
				particleLayer5.setVisible(false);
				particleLayer6.setVisible(false);
				
			} else {
				
				// Any other type shows the layers and rebuilds all six systems.
				particleLayer1.setVisible(true);
				particleLayer2.setVisible(true);
				particleLayer3.setVisible(true);
				particleLayer4.setVisible(true);
				particleLayer5.setVisible(true);
				particleLayer6.setVisible(true);
				
				// type1 to type3 select the folders particles/1 to particles/3. Each atlas is
				// cleared, its single image re-added at (0, 0), and the region fields point at the
				// new sources. Any other type string skips this and keeps the regions from the
				// last load.
				if(particleType.equalsIgnoreCase("type1")){
					particleAtlas1.clearTextureAtlasSources();
					particleAtlas2.clearTextureAtlasSources();
					particleAtlas3.clearTextureAtlasSources();
					particleAtlas4.clearTextureAtlasSources();
					particleAtlas5.clearTextureAtlasSources();
					particleAtlas6.clearTextureAtlasSources();
					particleRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas1, this,
							"particles/1/1.png", 0, 0);
					particleRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas2, this,
							"particles/1/2.png", 0, 0);
					particleRegion3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas3, this,
							"particles/1/3.png", 0, 0);
					particleRegion4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas4, this,
							"particles/1/4.png", 0, 0);	
					particleRegion5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas5, this,
							"particles/1/5.png", 0, 0);	
					particleRegion6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas6, this,
							"particles/1/6.png", 0, 0);	
				}else if(particleType.equalsIgnoreCase("type2")){
					particleAtlas1.clearTextureAtlasSources();
					particleAtlas2.clearTextureAtlasSources();
					particleAtlas3.clearTextureAtlasSources();
					particleAtlas4.clearTextureAtlasSources();
					particleAtlas5.clearTextureAtlasSources();
					particleAtlas6.clearTextureAtlasSources();
					particleRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas1, this,
							"particles/2/1.png", 0, 0);
					particleRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas2, this,
							"particles/2/2.png", 0, 0);
					particleRegion3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas3, this,
							"particles/2/3.png", 0, 0);
					particleRegion4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas4, this,
							"particles/2/4.png", 0, 0);	
					particleRegion5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas5, this,
							"particles/2/5.png", 0, 0);	
					particleRegion6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas6, this,
							"particles/2/6.png", 0, 0);	
				}else if(particleType.equalsIgnoreCase("type3")){
					particleAtlas1.clearTextureAtlasSources();
					particleAtlas2.clearTextureAtlasSources();
					particleAtlas3.clearTextureAtlasSources();
					particleAtlas4.clearTextureAtlasSources();
					particleAtlas5.clearTextureAtlasSources();
					particleAtlas6.clearTextureAtlasSources();
					particleRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas1, this,
							"particles/3/1.png", 0, 0);
					particleRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas2, this,
							"particles/3/2.png", 0, 0);
					particleRegion3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas3, this,
							"particles/3/3.png", 0, 0);
					particleRegion4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas4, this,
							"particles/3/4.png", 0, 0);	
					particleRegion5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas5, this,
							"particles/3/5.png", 0, 0);	
					particleRegion6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleAtlas6, this,
							"particles/3/6.png", 0, 0);	
				}
	
				// Speed picks the pairs 50/100 and 75/125 for slow, 150/200 and 175/225 for
				// normal, or 250/300 and 275/325 for fast.
				if(particleSpeed.equalsIgnoreCase("slow")){
					particleSpeedA = 50;
					particleSpeedB = 100;
					particleSpeedC = 75 ;
					particleSpeedD = 125;
		
				}else if(particleSpeed.equalsIgnoreCase("normal")){
					particleSpeedA = 150;
					particleSpeedB = 200;
					particleSpeedC = 175;
					particleSpeedD = 225;
				}else if(particleSpeed.equalsIgnoreCase("fast")){
					particleSpeedA = 250;
					particleSpeedB = 300;
					particleSpeedC = 275;
					particleSpeedD = 325;
				}
				
				
				// Density sets rate bounds in particles per second and the cap on live particles:
				// low emits 1 with at most 2 alive, normal 1 to 2 with 4, high 1 to 4 with 8.
				// These apply to each of the six systems, so high allows up to 48 particles in
				// all.
				if(particleDensity.equalsIgnoreCase("low")){
					particleRateMin = 1;
					particleRateMax = 1;
					particleCount = 2;
				
				}else if(particleDensity.equalsIgnoreCase("normal")){
					particleRateMin = 1;
					particleRateMax = 2;
					particleCount = 4;
				}else if(particleDensity.equalsIgnoreCase("high")){
					particleRateMin = 1;
					particleRateMax = 4;
					particleCount = 8;
				}
				
				
				
				// Detaching first leaves exactly one system per layer after this resume; without
				// it each resume would stack another system on the old ones.
				particleLayer1.detachChildren();
				particleLayer2.detachChildren();
				particleLayer3.detachChildren();
				particleLayer4.detachChildren();
				particleLayer5.detachChildren();
				particleLayer6.detachChildren();

			//PARTICLE SYSTEM 1
	        particleSystem1 = new BatchedPseudoSpriteParticleSystem(emitter, particleRateMin, particleRateMax, particleCount , particleRegion1, this.vertexBufferObjectManager());
	        // GL_SRC_ALPHA with GL_ONE adds each particle's colour, weighted by its alpha, onto
	        // what is already drawn, so overlapping particles brighten rather than cover each
	        // other.
	        particleSystem1.setBlendFunction(GL10.GL_SRC_ALPHA, GLES20.GL_ONE);
	        // Each particle lives 12 seconds and starts at a random scale between 0.8 and 1.2.
	        particleSystem1.addParticleInitializer(new ExpireParticleInitializer<Entity>(12f));
	        particleSystem1.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.8f, 1.2f));
	        // Ranges are min x, max x, min y, max y: both axes span -A/2 to B/2, so for slow, -25
	        // to 50, letting particles drift in any direction with a lean toward positive x and y.
	        particleSystem1.addParticleInitializer(new VelocityParticleInitializer<Entity>(-particleSpeedA/2, particleSpeedB/2, -particleSpeedA/2, particleSpeedB/2));
			// The alpha modifiers run back to back in 2-second steps, fading from 0 to 1 then back
			// to 0, giving three blinks over the 12-second life and ending fully transparent at
			// expiry.
			particleSystem1.addParticleModifier(new AlphaParticleModifier<Entity>(0, 2, 0, 1));
			particleSystem1.addParticleModifier(new AlphaParticleModifier<Entity>(2, 4, 1, 0));
			particleSystem1.addParticleModifier(new AlphaParticleModifier<Entity>(4, 6, 0, 1));
			particleSystem1.addParticleModifier(new AlphaParticleModifier<Entity>(6, 8, 1, 0));
			particleSystem1.addParticleModifier(new AlphaParticleModifier<Entity>(8, 10, 0, 1));
			particleSystem1.addParticleModifier(new AlphaParticleModifier<Entity>(10, 12, 1, 0));
			particleLayer1.attachChild(particleSystem1);
	        
			//PARTICLE SYSTEM 2
	        particleSystem2 = new BatchedPseudoSpriteParticleSystem(emitter, particleRateMin, particleRateMax, particleCount , particleRegion2, this.vertexBufferObjectManager());
	        particleSystem2.setBlendFunction(GL10.GL_SRC_ALPHA, GLES20.GL_ONE);
	        particleSystem2.addParticleInitializer(new ExpireParticleInitializer<Entity>(12f));
	        particleSystem2.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.8f, 1.2f));
	        // Layer 2 repeats layer 1 with the C and D speeds; for slow, -37.5 to 62.5 on both
	        // axes.
	        particleSystem2.addParticleInitializer(new VelocityParticleInitializer<Entity>(-particleSpeedC/2, particleSpeedD/2, -particleSpeedC/2, particleSpeedD/2));
			particleSystem2.addParticleModifier(new AlphaParticleModifier<Entity>(0, 2, 0, 1));
			particleSystem2.addParticleModifier(new AlphaParticleModifier<Entity>(2, 4, 1, 0));
			particleSystem2.addParticleModifier(new AlphaParticleModifier<Entity>(4, 6, 0, 1));
			particleSystem2.addParticleModifier(new AlphaParticleModifier<Entity>(6, 8, 1, 0));
			particleSystem2.addParticleModifier(new AlphaParticleModifier<Entity>(8, 10, 0, 1));
			particleSystem2.addParticleModifier(new AlphaParticleModifier<Entity>(10, 12, 1, 0));
			particleLayer2.attachChild(particleSystem2);
			
			//PARTICLE SYSTEM 3
	        particleSystem3 = new BatchedPseudoSpriteParticleSystem(emitter, particleRateMin, particleRateMax, particleCount, particleRegion3, this.vertexBufferObjectManager());
	        particleSystem3.setBlendFunction(GL10.GL_SRC_ALPHA, GLES20.GL_ONE);
	        // Layers 3 and 4 live 16 seconds, and their eight alpha steps give four blinks.
	        particleSystem3.addParticleInitializer(new ExpireParticleInitializer<Entity>(16f));
	        particleSystem3.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.8f, 1.2f));
	        // The y range runs from A/2 down to -B/2, 25 to -50 for slow, so vertical drift
	        // mirrors layer 1's.
	        particleSystem3.addParticleInitializer(new VelocityParticleInitializer<Entity>(-particleSpeedA/2, particleSpeedB/2, particleSpeedA/2, -particleSpeedB/2));
			particleSystem3.addParticleModifier(new AlphaParticleModifier<Entity>(0, 2, 0, 1));
			particleSystem3.addParticleModifier(new AlphaParticleModifier<Entity>(2, 4, 1, 0));
			particleSystem3.addParticleModifier(new AlphaParticleModifier<Entity>(4, 6, 0, 1));
			particleSystem3.addParticleModifier(new AlphaParticleModifier<Entity>(6, 8, 1, 0));
			particleSystem3.addParticleModifier(new AlphaParticleModifier<Entity>(8, 10, 0, 1));
			particleSystem3.addParticleModifier(new AlphaParticleModifier<Entity>(10, 12, 1, 0));
			particleSystem3.addParticleModifier(new AlphaParticleModifier<Entity>(12, 14, 0, 1));
			particleSystem3.addParticleModifier(new AlphaParticleModifier<Entity>(14, 16, 1, 0));

			particleLayer3.attachChild(particleSystem3);
	        
			//PARTICLE SYSTEM 4
	        particleSystem4 = new BatchedPseudoSpriteParticleSystem(emitter, particleRateMin, particleRateMax, particleCount, particleRegion4, this.vertexBufferObjectManager());
	        particleSystem4.setBlendFunction(GL10.GL_SRC_ALPHA, GLES20.GL_ONE);
	        particleSystem4.addParticleInitializer(new ExpireParticleInitializer<Entity>(16f));
	        particleSystem4.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.8f, 1.2f));
	        particleSystem4.addParticleInitializer(new VelocityParticleInitializer<Entity>(-particleSpeedC/2, particleSpeedD/2, particleSpeedC/2, -particleSpeedD/2));
			particleSystem4.addParticleModifier(new AlphaParticleModifier<Entity>(0, 2, 0, 1));
			particleSystem4.addParticleModifier(new AlphaParticleModifier<Entity>(2, 4, 1, 0));
			particleSystem4.addParticleModifier(new AlphaParticleModifier<Entity>(4, 6, 0, 1));
			particleSystem4.addParticleModifier(new AlphaParticleModifier<Entity>(6, 8, 1, 0));
			particleSystem4.addParticleModifier(new AlphaParticleModifier<Entity>(8, 10, 0, 1));
			particleSystem4.addParticleModifier(new AlphaParticleModifier<Entity>(10, 12, 1, 0));
			particleSystem4.addParticleModifier(new AlphaParticleModifier<Entity>(12, 14, 0, 1));
			particleSystem4.addParticleModifier(new AlphaParticleModifier<Entity>(14, 16, 1, 0));
			particleLayer4.attachChild(particleSystem4);
	        
			//PARTICLE SYSTEM 5
	        particleSystem5 = new BatchedPseudoSpriteParticleSystem(emitter, particleRateMin, particleRateMax, particleCount, particleRegion5, this.vertexBufferObjectManager());
	        particleSystem5.setBlendFunction(GL10.GL_SRC_ALPHA, GLES20.GL_ONE);
	        // Layers 5 and 6 live 20 seconds with five blinks and use the same velocity ranges as
	        // layers 3 and 4.
	        particleSystem5.addParticleInitializer(new ExpireParticleInitializer<Entity>(20f));
	        particleSystem5.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.8f, 1.2f));
	        particleSystem5.addParticleInitializer(new VelocityParticleInitializer<Entity>(-particleSpeedA/2, particleSpeedB/2, particleSpeedA/2, -particleSpeedB/2));
			particleSystem5.addParticleModifier(new AlphaParticleModifier<Entity>(0, 2, 0, 1));
			particleSystem5.addParticleModifier(new AlphaParticleModifier<Entity>(2, 4, 1, 0));
			particleSystem5.addParticleModifier(new AlphaParticleModifier<Entity>(4, 6, 0, 1));
			particleSystem5.addParticleModifier(new AlphaParticleModifier<Entity>(6, 8, 1, 0));
			particleSystem5.addParticleModifier(new AlphaParticleModifier<Entity>(8, 10, 0, 1));
			particleSystem5.addParticleModifier(new AlphaParticleModifier<Entity>(10, 12, 1, 0));
			particleSystem5.addParticleModifier(new AlphaParticleModifier<Entity>(12, 14, 0, 1));
			particleSystem5.addParticleModifier(new AlphaParticleModifier<Entity>(14, 16, 1, 0));
			particleSystem5.addParticleModifier(new AlphaParticleModifier<Entity>(16, 18, 0, 1));
			particleSystem5.addParticleModifier(new AlphaParticleModifier<Entity>(18, 20, 1, 0));

			particleLayer5.attachChild(particleSystem5);
	        
			//PARTICLE SYSTEM 6 
	        particleSystem6 = new BatchedPseudoSpriteParticleSystem(emitter, particleRateMin, particleRateMax, particleCount, particleRegion6, this.vertexBufferObjectManager());
	        particleSystem6.setBlendFunction(GL10.GL_SRC_ALPHA, GLES20.GL_ONE);
	        particleSystem6.addParticleInitializer(new ExpireParticleInitializer<Entity>(20f));
	        particleSystem6.addParticleInitializer(new ScaleParticleInitializer<Entity>(0.8f, 1.2f));
	        particleSystem6.addParticleInitializer(new VelocityParticleInitializer<Entity>(-particleSpeedC/2, particleSpeedD/2, particleSpeedC/2, -particleSpeedD/2));
			particleSystem6.addParticleModifier(new AlphaParticleModifier<Entity>(0, 2, 0, 1));
			particleSystem6.addParticleModifier(new AlphaParticleModifier<Entity>(2, 4, 1, 0));
			particleSystem6.addParticleModifier(new AlphaParticleModifier<Entity>(4, 6, 0, 1));
			particleSystem6.addParticleModifier(new AlphaParticleModifier<Entity>(6, 8, 1, 0));
			particleSystem6.addParticleModifier(new AlphaParticleModifier<Entity>(8, 10, 0, 1));
			particleSystem6.addParticleModifier(new AlphaParticleModifier<Entity>(10, 12, 1, 0));
			particleSystem6.addParticleModifier(new AlphaParticleModifier<Entity>(12, 14, 0, 1));
			particleSystem6.addParticleModifier(new AlphaParticleModifier<Entity>(14, 16, 1, 0));
			particleSystem6.addParticleModifier(new AlphaParticleModifier<Entity>(16, 18, 0, 1));
			particleSystem6.addParticleModifier(new AlphaParticleModifier<Entity>(18, 20, 1, 0));

			particleLayer6.attachChild(particleSystem6);
			}


		//BACKGROUND
		if(background.equalsIgnoreCase("bg1")){
			// Runs for every particle type, none included. The chosen image replaces whatever
			// sources the shared atlas held, again at (0, 0) where all ten regions point; an
			// unmatched option falls back to bg1. The returned region is not kept.
			backgroundAtlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
					"backgrounds/bg1.jpg", 0, 0);
			

		}else if(background.equalsIgnoreCase("bg2")){
			backgroundAtlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
					"backgrounds/bg2.jpg", 0, 0);

			
		}else if(background.equalsIgnoreCase("bg3")){
			backgroundAtlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
					"backgrounds/bg3.jpg", 0, 0);

			
		}else if(background.equalsIgnoreCase("bg4")){
			backgroundAtlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
					"backgrounds/bg4.jpg", 0, 0);
			

		}else if(background.equalsIgnoreCase("bg5")){
			backgroundAtlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
					"backgrounds/bg5.jpg", 0, 0);
			

		}else if(background.equalsIgnoreCase("bg6")){
			backgroundAtlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
					"backgrounds/bg6.jpg", 0, 0);
			

		}else if(background.equalsIgnoreCase("bg7")){
			backgroundAtlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
					"backgrounds/bg7.jpg", 0, 0);
			

		}else if(background.equalsIgnoreCase("bg8")){
			backgroundAtlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
					"backgrounds/bg8.jpg", 0, 0);			

		}else if(background.equalsIgnoreCase("bg9")){
			backgroundAtlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
					"backgrounds/bg9.jpg", 0, 0);
			

		}else if(background.equalsIgnoreCase("bg10")){
			backgroundAtlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
					"backgrounds/bg10.jpg", 0, 0);
			

		}else{
			backgroundAtlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, this,
					"backgrounds/bg1.jpg", 0, 0);

		}
		
		// The superclass resume runs last, after the scene contents have been rebuilt.
		super.onResumeGame();		
	}
	
	/**
	 * Has no body: changes made while the wallpaper runs take effect only when onResumeGame next
	 * re-reads every option.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
	}
}
