// Moved unchanged from src/main/java/brivelin/app/main/NewExoAct.java: inlined Media3 internals: ExoPlayer.Builder.build() with setAudioAttributes (now the public builder) and PlayerView.onResume(); not compiled.
// ---- lines 101,126 of the first commit
        RendererSetup rendererSetup = new RendererSetup(context.getApplicationContext());
        rendererSetup.codecFactory.asyncMode = 1;
        rendererSetup.decoderFallback = true;
        PlayerBuilder builder = new PlayerBuilder(context, new RendererSupplier(1, rendererSetup), new SourceSupplier(context, 3));
        com.bumptech.glide.d_2.A(!builder.built);
        builder.built = true;
        PlayerController player = new PlayerController(builder);
        AudioSettings audioSettings = new AudioSettings(3);
        player.verifyThread();
        if (player.released) {
            return player;
        }
        boolean equals = Objects.equals(player.audioSettings, audioSettings);
        ListenerQueue listeners = player.listeners;
        if (!equals) {
            player.audioSettings = audioSettings;
            player.sendRendererMessage(1, 3, audioSettings);
            listeners.queueEvent(20, new EventCallback(24, audioSettings));
        }
        AudioSettings current = player.audioSettings;
        PlayerHandler playerHandler = player.internalPlayer.handler;
        PlayerMessage message = PlayerHandler.obtain();
        message.msg = playerHandler.handler.obtainMessage(31, 1, 0, current);
        message.send();
        listeners.flushEvents();
        return player;
// ---- lines 635,638 of the first commit
            View surfView = view.d;
            if (surfView instanceof GLSurfaceView) {
                ((GLSurfaceView) surfView).onResume();
            }
