// Moved unchanged from src/main/java/brivelin/app/main/ExoPlayerListener.java: inlined ZoomLayout ZoomSurfaceView.setContentSize and Media3 getVideoFormat internals (now the public calls); not compiled.
// ---- lines 51,58 of the first commit
        surfaceView.k = true;
        id.h_2 engine = surfaceView.a;
        // The engine is resized only when the content size really differs, which avoids needless
        // relayouts.
        if (engine.c() != width || engine.b() != height) {
          engine.f(width, height);
          surfaceView.a();
        }
// ---- lines 62,63 of the first commit
      player.f0();
      o1.r_2 format = player.V;
