// Stand-in for FML's FMLCommonSetupEvent: posted on each mod bus during loading; work queued with
// enqueueWork runs afterwards on the main thread.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> queued = new ArrayList<>();
    private final List<CompletableFuture<Void>> futures = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        queued.add(work);
        futures.add(done);
        return done;
    }

    /** Runs the queued work in order; the loader calls it on the main thread. */
    public void runQueuedWork() {
        for (int i = 0; i < queued.size(); i++) {
            queued.get(i).run();
            futures.get(i).complete(null);
        }
    }
}
