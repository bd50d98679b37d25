// Stand-in for Cobblemon's CobblemonRideSettings (host, not served here): the ride settings in force, one per kind of ride.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.riding.behaviour.types.air.BirdSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.GliderSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.HelicopterSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.HoverSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.JetSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.air.RocketSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.MinekartSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.VehicleSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.BoatSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.BurstSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.DolphinSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.SubmarineSettings;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;

public final class CobblemonRideSettings {
    public static final CobblemonRideSettings INSTANCE = new CobblemonRideSettings();

    private final Gson gson = new Gson();
    private final Observable<CobblemonRideSettings> observable = new Observable<>();

    private BirdSettings bird;
    private GliderSettings glider;
    private HelicopterSettings helicopter;
    private HoverSettings hover;
    private JetSettings jet;
    private RocketSettings rocket;
    private HorseSettings horse;
    private MinekartSettings minekart;
    private VehicleSettings vehicle;
    private BoatSettings boat;
    private BurstSettings burst;
    private DolphinSettings dolphin;
    private SubmarineSettings submarine;

    private CobblemonRideSettings() {}

    public Gson getGson() {
        return this.gson;
    }

    public Observable<CobblemonRideSettings> getObservable() {
        return this.observable;
    }

    /** Stands for sending the settings to the player's client. */
    public void sync(ServerPlayer player) {
        System.out.println("-> " + player.getName().getString() + ": ride settings synced");
    }

    public BirdSettings getBird() {
        return this.bird;
    }

    public void setBird(BirdSettings bird) {
        this.bird = bird;
    }

    public GliderSettings getGlider() {
        return this.glider;
    }

    public void setGlider(GliderSettings glider) {
        this.glider = glider;
    }

    public HelicopterSettings getHelicopter() {
        return this.helicopter;
    }

    public void setHelicopter(HelicopterSettings helicopter) {
        this.helicopter = helicopter;
    }

    public HoverSettings getHover() {
        return this.hover;
    }

    public void setHover(HoverSettings hover) {
        this.hover = hover;
    }

    public JetSettings getJet() {
        return this.jet;
    }

    public void setJet(JetSettings jet) {
        this.jet = jet;
    }

    public RocketSettings getRocket() {
        return this.rocket;
    }

    public void setRocket(RocketSettings rocket) {
        this.rocket = rocket;
    }

    public HorseSettings getHorse() {
        return this.horse;
    }

    public void setHorse(HorseSettings horse) {
        this.horse = horse;
    }

    public MinekartSettings getMinekart() {
        return this.minekart;
    }

    public void setMinekart(MinekartSettings minekart) {
        this.minekart = minekart;
    }

    public VehicleSettings getVehicle() {
        return this.vehicle;
    }

    public void setVehicle(VehicleSettings vehicle) {
        this.vehicle = vehicle;
    }

    public BoatSettings getBoat() {
        return this.boat;
    }

    public void setBoat(BoatSettings boat) {
        this.boat = boat;
    }

    public BurstSettings getBurst() {
        return this.burst;
    }

    public void setBurst(BurstSettings burst) {
        this.burst = burst;
    }

    public DolphinSettings getDolphin() {
        return this.dolphin;
    }

    public void setDolphin(DolphinSettings dolphin) {
        this.dolphin = dolphin;
    }

    public SubmarineSettings getSubmarine() {
        return this.submarine;
    }

    public void setSubmarine(SubmarineSettings submarine) {
        this.submarine = submarine;
    }

    /** Hands each emitted value to every subscriber. */
    public static final class Observable<T> {
        private final List<Consumer<T>> subscribers = new CopyOnWriteArrayList<>();

        public void subscribe(Consumer<T> subscriber) {
            this.subscribers.add(subscriber);
        }

        @SafeVarargs
        public final void emit(T... values) {
            for (T value : values) {
                this.subscribers.forEach(subscriber -> subscriber.accept(value));
            }
        }
    }
}
