/*
 * Dialog button listener that runs a stored Callable and dismisses the dialog: mode 0 runs the
 * task first and dismisses afterwards, while any other mode dismisses first and skips a null task.
 */
package brivelin.app.main;

import android.content.DialogInterface;

import java.util.concurrent.Callable;

public final class CallableClickListener implements android.content.DialogInterface.OnClickListener {

    public final Callable task;
    public final int mode;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i){
        switch (mode){
            case 0:{
                Callable task = this.task;
                // Any exception from the task is printed and swallowed, so the dismiss below still
                // runs; a null task in mode 0 throws NullPointerException here, which is caught
                // the same way.
                try {
                    task.call();
                } catch (Exception e){
                    e.printStackTrace();
                }
                dialogInterface.dismiss();
                break;
            }
            default:{
                dialogInterface.dismiss();
                Callable task = this.task;
                if(task != null){
                    try {
                        task.call();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public CallableClickListener(Callable task, int mode){
        this.mode = mode;
        this.task = task;
    }
}
