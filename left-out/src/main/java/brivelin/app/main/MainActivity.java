// Moved from src/main/java/brivelin/app/main/MainActivity.java: inlined library internals, replaced there by the public calls
// Glide.get(this).setMemoryCategory(MemoryCategory.HIGH) (onCreate) and Snackbar.setAction(...).show() (onRequestPermissionsResult).
            com.bumptech.glide.b_2 glide = com.bumptech.glide.b_2.a(this);
            j6.n_2.a();
            j6.j_2 memoryCache = glide.b;
            // The cache size is changed under the cache's own lock, so a concurrent trim does not
            // see a half-updated limit.
            synchronized (memoryCache) {
                memoryCache.e(memoryCache.c = Math.round(memoryCache.b * 1.5f));
            }
            glide.a.a(1.5f);

                x9.h_2 snackbar = x9.h_2.g(mainLayout, "Permissions required", duration);
                PermissionClickListener listener = new PermissionClickListener(this, permissions, requestCode);
                View contentView = snackbar.i.getChildAt(0);
                SnackbarContentLayout contentLayout = (SnackbarContentLayout) contentView;
                Button actionView = contentLayout.getActionView();
                CharSequence actionText = "Grant Permission";
                if (!TextUtils.isEmpty(actionText)) {
                    snackbar.B = true;
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText(actionText);
                    actionView.setOnClickListener(new x9.g_2(0, snackbar, listener));
                } else {
                    actionView.setVisibility(View.GONE);
                    actionView.setOnClickListener(null);
                    snackbar.B = false;
                }
                snackbar.h();
