// Stand-in for Fabric Loader's semantic version implementation: numeric components, an optional
// pre-release after '-' and build metadata after '+' (ignored when comparing).
package net.fabricmc.loader.api;

final class SemanticVersionImpl implements Version {
    private final String friendly;
    private final int[] components;
    /** Dot-separated pre-release identifiers, or null for a release. */
    private final String[] preRelease;

    /**
     * Any string that is not a semantic version throws, so Version.parse in this stub fails on it,
     * unlike Fabric Loader, whose Version.parse falls back to a plain string version.
     */
    SemanticVersionImpl(String version) throws VersionParsingException {
        this.friendly = version;
        int plus = version.indexOf('+');
        String core = plus < 0 ? version : version.substring(0, plus);
        int dash = core.indexOf('-');
        this.preRelease = dash < 0 ? null : core.substring(dash + 1).split("\\.", -1);
        String[] parts = (dash < 0 ? core : core.substring(0, dash)).split("\\.", -1);
        this.components = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].matches("\\d+")) throw new NumberFormatException();
                this.components[i] = Integer.parseInt(parts[i]);
            }
        } catch (NumberFormatException e) {
            throw new VersionParsingException("Invalid version: \"" + version + "\"");
        }
        if (this.preRelease != null) {
            for (String id : this.preRelease) {
                if (!id.matches("[0-9A-Za-z-]+")) throw new VersionParsingException("Invalid pre-release in version: \"" + version + "\"");
            }
        }
    }

    @Override
    public String getFriendlyString() {
        return this.friendly;
    }

    @Override
    public int compareTo(Version other) {
        if (!(other instanceof SemanticVersionImpl)) return this.friendly.compareTo(other.getFriendlyString());
        SemanticVersionImpl o = (SemanticVersionImpl) other;
        for (int i = 0; i < Math.max(this.components.length, o.components.length); i++) {
            int a = i < this.components.length ? this.components[i] : 0;
            int b = i < o.components.length ? o.components[i] : 0;
            if (a != b) return Integer.compare(a, b);
        }
        // A pre-release sorts before its release.
        if (this.preRelease == null || o.preRelease == null) {
            return this.preRelease == o.preRelease ? 0 : this.preRelease == null ? 1 : -1;
        }
        for (int i = 0; i < Math.min(this.preRelease.length, o.preRelease.length); i++) {
            String a = this.preRelease[i], b = o.preRelease[i];
            boolean aNum = a.matches("\\d+"), bNum = b.matches("\\d+");
            int c = aNum && bNum ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : aNum != bNum ? (aNum ? -1 : 1) : a.compareTo(b);
            if (c != 0) return c;
        }
        return Integer.compare(this.preRelease.length, o.preRelease.length);
    }

    @Override
    public String toString() {
        return this.friendly;
    }
}
