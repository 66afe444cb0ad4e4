// Inlined NotificationCompat.Builder setter internals of src/main/java/brivelin/app/lee/phed/HvidFFmpegService.java buildNotification (field stores), moved unchanged; the method now calls the public Builder setters with the same values.
    b.contentTitle = ExportResult.limitText(title);
    b.setFlag(16, true);
    b.prepare();
    b.priority = 1;
    b.visibility = 1;
        b.notification.icon = R.drawable.papp_ic_check;
        b.contentText = ExportResult.limitText(s);
        b.notification.icon = R.drawable.papp_ic_pb_err;
        b.contentText = ExportResult.limitText(s);
      if (prog != -1) b.silent = true;
      b.notification.icon = android.R.drawable.stat_notify_sync;
      b.progressMax = 100;
      b.progress = prog;
      b.actions.add(cancelAction);
    b.contentIntent = PendingIntent.getActivity(ctx, 0, intent, flags);
