// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionData;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class StandInPotionMeta extends StandInItemMeta implements PotionMeta {
    private PotionData base = new PotionData(PotionType.UNCRAFTABLE);
    private List<PotionEffect> effects = new ArrayList<>();

    @Override protected void copyFrom(StandInItemMeta o) {
        super.copyFrom(o);
        if (o instanceof StandInPotionMeta p) { base = p.base; effects = new ArrayList<>(p.effects); }
    }

    @Override public boolean isEmpty() { return super.isEmpty() && base.getType() == PotionType.UNCRAFTABLE && effects.isEmpty(); }
    @Override public void setBasePotionData(PotionData data) { base = Objects.requireNonNull(data, "data"); }
    @Override public PotionData getBasePotionData() { return base; }
    @Override public void setBasePotionType(PotionType type) { base = new PotionData(type); }
    @Override public PotionType getBasePotionType() { return base.getType(); }
    @Override public boolean hasCustomEffects() { return !effects.isEmpty(); }
    @Override public List<PotionEffect> getCustomEffects() { return new ArrayList<>(effects); }

    @Override public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        for (int i = 0; i < effects.size(); i++) {
            if (effects.get(i).getType().equals(effect.getType())) {
                if (!overwrite) return false;
                effects.set(i, effect);
                return true;
            }
        }
        effects.add(effect);
        return true;
    }

    @Override public boolean removeCustomEffect(PotionEffectType type) { return effects.removeIf(e -> e.getType().equals(type)); }
    @Override public boolean hasCustomEffect(PotionEffectType type) { return effects.stream().anyMatch(e -> e.getType().equals(type)); }
    @Override public boolean clearCustomEffects() { boolean had = !effects.isEmpty(); effects.clear(); return had; }
    @Override public StandInPotionMeta clone() { return (StandInPotionMeta) super.clone(); }

    @Override public boolean equals(Object o) {
        return super.equals(o) && o instanceof StandInPotionMeta p && p.base.equals(base) && p.effects.equals(effects);
    }

    @Override public int hashCode() { return Objects.hash(super.hashCode(), base, effects); }

    @Override public Map<String, Object> serialize() {
        Map<String, Object> m = super.serialize();
        m.put("potion-type", base.getType().name());
        if (base.isExtended()) m.put("extended", true);
        if (base.isUpgraded()) m.put("upgraded", true);
        if (!effects.isEmpty()) {
            List<Object> l = new ArrayList<>();
            // Only type, duration and amplifier are written, and readFrom builds each effect with
            // PotionEffect's defaults. So the ambient, particle and icon flags, which Bukkit keeps
            // through serialisation, are lost on a round trip.
            for (PotionEffect e : effects) l.add(Map.of("effect", e.getType().getName(), "duration", e.getDuration(), "amplifier", e.getAmplifier()));
            m.put("custom-effects", l);
        }
        return m;
    }

    @Override protected void readFrom(Map<String, Object> m) {
        super.readFrom(m);
        base = new PotionData(PotionType.valueOf(String.valueOf(m.get("potion-type"))), Boolean.TRUE.equals(m.get("extended")), Boolean.TRUE.equals(m.get("upgraded")));
        if (m.get("custom-effects") instanceof List<?> l) for (Object x : l) {
            Map<?, ?> e = (Map<?, ?>) x;
            effects.add(new PotionEffect(PotionEffectType.getByName(e.get("effect").toString()), ((Number) e.get("duration")).intValue(), ((Number) e.get("amplifier")).intValue()));
        }
    }
}
