/*
 * Models a fixed set of named color themes as singletons. Each nested final subclass has a private
 * constructor and one public INSTANCE, and passes its label up to the shared ColorTheme
 * constructor, which keeps it in two final fields. Because ColorTheme's own constructor is
 * private, only classes nested inside ColorTheme can extend it, so every theme is declared here.
 * Each subclass overrides equals to match any object of its own class and returns a fixed
 * hashCode. Its toString gives the label without spaces, while getName and getDisplayName return
 * the spaced form.
 */
package app.terminal;

public abstract class ColorTheme {
    
    /**
     * Set once by the constructor and never changed. For every theme here it holds the same text
     * as displayName, e.g. "Nord Light" for NordLight.
     */
    private final String name;
    private final String displayName;
    
    /**
     * Private, so Java allows only classes nested inside ColorTheme to call it as super. Outside
     * code can neither subclass ColorTheme nor build a theme, so themes are reached only through
     * the INSTANCE fields.
     */
    private ColorTheme(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }
    
    /**
     * Final, so no theme can override it. It returns exactly the first string given to super,
     * spaces included, e.g. "Gruvbox Dark" rather than the toString form "GruvboxDark".
     */
    public final String getName() {
        return name;
    }
    
    /**
     * Also final. Every theme in this class passes the same text for both constructor arguments,
     * so for each of them this returns a string equal to getName.
     */
    public final String getDisplayName() {
        return displayName;
    }
    
    public static final Companion COMPANION = new Companion();
    
    public static final class Companion {
    }
    
    // Theme implementations
    public static final class AtomOneDark extends ColorTheme {
        /**
         * The only instance. It is created when AtomOneDark is first initialized, e.g. on the
         * first read of this field, not when ColorTheme itself loads. The private constructor
         * below keeps it the only one.
         */
        public static final AtomOneDark INSTANCE = new AtomOneDark();
        
        private AtomOneDark() {
            // getName and getDisplayName both give "Atom One Dark", but toString gives
            // "AtomOneDark". Code that matches on the spaced label must therefore use getName, not
            // toString.
            super("Atom One Dark", "Atom One Dark");
        }
        
        @Override
        public boolean equals(Object other) {
            // Fast path for the usual case. With only one AtomOneDark in existence, a reference
            // equal to this is also the only input that can make the result true.
            if (this == other) {
                return true;
            }
            // Also covers null: null instanceof AtomOneDark is false, so equals(null) returns
            // false instead of throwing.
            if (!(other instanceof AtomOneDark)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            // This constant agrees with equals: equals is true only for an AtomOneDark, and every
            // AtomOneDark returns this same value.
            return 147183004;
        }
        
        @Override
        public String toString() {
            return "AtomOneDark";
        }
    }
    
    public static final class AtomOneLight extends ColorTheme {
        /**
         * Shared instance, built the same way as AtomOneDark.INSTANCE. Comparing themes with == or
         * with equals gives the same answer.
         */
        public static final AtomOneLight INSTANCE = new AtomOneLight();
        
        private AtomOneLight() {
            // "Atom One Light" for both getName and getDisplayName, and "AtomOneLight" from
            // toString.
            super("Atom One Light", "Atom One Light");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Only an AtomOneLight passes this test. AtomOneDark.INSTANCE is also a ColorTheme,
            // but equals returns false for it here.
            if (!(other instanceof AtomOneLight)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            // A fixed value, not derived from object identity, so this theme hashes the same in
            // every run of the program.
            return 275321776;
        }
        
        @Override
        public String toString() {
            return "AtomOneLight";
        }
    }
    
    public static final class Basic extends ColorTheme {
        /**
         * Single instance. The label has no spaces, so getName, getDisplayName and toString all
         * return "Basic".
         */
        public static final Basic INSTANCE = new Basic();
        
        private Basic() {
            super("Basic", "Basic");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Basic is final and its constructor private, so this instanceof test can succeed only
            // for INSTANCE itself.
            if (!(other instanceof Basic)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            // Negative constants are valid hash codes. The equals contract only needs equal
            // objects to share a hash, and only Basic objects are equal to each other here.
            return -859020769;
        }
        
        @Override
        public String toString() {
            return "Basic";
        }
    }
    
    public static final class DiaDeMuertos extends ColorTheme {
        public static final DiaDeMuertos INSTANCE = new DiaDeMuertos();
        
        private DiaDeMuertos() {
            // Both labels are the three-word "Dia De Muertos". toString joins the words into
            // "DiaDeMuertos".
            super("Dia De Muertos", "Dia De Muertos");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Reached only when other is not this object. For example, equals("Dia De Muertos")
            // returns false: the String matches getName, but it is not a DiaDeMuertos.
            if (!(other instanceof DiaDeMuertos)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return -552684299;
        }
        
        @Override
        public String toString() {
            return "DiaDeMuertos";
        }
    }
    
    public static final class Dracula extends ColorTheme {
        /**
         * Dracula.INSTANCE is the only Dracula that can exist. References to this theme obtained
         * anywhere in the program are therefore == to each other.
         */
        public static final Dracula INSTANCE = new Dracula();
        
        private Dracula() {
            // A one-word label, so toString, getName and getDisplayName all yield "Dracula".
            super("Dracula", "Dracula");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Dracula)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            // Returned whatever the name fields hold. In every theme the labels play no part in
            // hashing or equality.
            return 1359683371;
        }
        
        @Override
        public String toString() {
            return "Dracula";
        }
    }
    
    public static final class Grass extends ColorTheme {
        /**
         * Built when the Grass class is first initialized. Reading another theme's INSTANCE does
         * not create this one.
         */
        public static final Grass INSTANCE = new Grass();
        
        private Grass() {
            super("Grass", "Grass");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Grass is final, so this instanceof test means the same as an exact class match.
            if (!(other instanceof Grass)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return -853913689;
        }
        
        @Override
        public String toString() {
            return "Grass";
        }
    }
    
    public static final class GruvboxDark extends ColorTheme {
        /**
         * Dark variant. GruvboxLight is a separate class, so the two themes never compare equal.
         */
        public static final GruvboxDark INSTANCE = new GruvboxDark();
        
        private GruvboxDark() {
            // The label is "Gruvbox Dark". getName returns it with the space and toString returns
            // it without.
            super("Gruvbox Dark", "Gruvbox Dark");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GruvboxDark)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            // A different constant from GruvboxLight's. Even if two themes shared a hash, equals
            // would still keep them apart.
            return -1377087802;
        }
        
        @Override
        public String toString() {
            return "GruvboxDark";
        }
    }
    
    public static final class GruvboxLight extends ColorTheme {
        /**
         * Singleton for the light variant of the Gruvbox pair.
         */
        public static final GruvboxLight INSTANCE = new GruvboxLight();
        
        private GruvboxLight() {
            super("Gruvbox Light", "Gruvbox Light");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Example: GruvboxLight.INSTANCE.equals(GruvboxDark.INSTANCE) fails the identity test
            // above, then fails here because a GruvboxDark is not a GruvboxLight, so the result is
            // false.
            if (!(other instanceof GruvboxLight)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return 267567046;
        }
        
        @Override
        public String toString() {
            return "GruvboxLight";
        }
    }
    
    public static final class Halloween extends ColorTheme {
        /**
         * Sole instance. Because the constructor is private, code outside ColorTheme cannot make
         * another.
         */
        public static final Halloween INSTANCE = new Halloween();
        
        private Halloween() {
            // The single-word label "Halloween" serves as getName, getDisplayName and toString.
            super("Halloween", "Halloween");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Halloween)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return -87131714;
        }
        
        @Override
        public String toString() {
            return "Halloween";
        }
    }
    
    public static final class Homebrew extends ColorTheme {
        /**
         * Shared instance wherever this theme is used. It carries no per-use state, only the two
         * final labels set by super.
         */
        public static final Homebrew INSTANCE = new Homebrew();
        
        private Homebrew() {
            super("Homebrew", "Homebrew");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // True only for a Homebrew, and the only Homebrew that exists is INSTANCE.
            if (!(other instanceof Homebrew)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return -440888624;
        }
        
        @Override
        public String toString() {
            return "Homebrew";
        }
    }
    
    public static final class ManPage extends ColorTheme {
        public static final ManPage INSTANCE = new ManPage();
        
        private ManPage() {
            // The label "Man Page" contains a space, but toString gives "ManPage". Text read back
            // from toString output therefore will not match getName.
            super("Man Page", "Man Page");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ManPage)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return 282006714;
        }
        
        @Override
        public String toString() {
            return "ManPage";
        }
    }
    
    public static final class Manhattan extends ColorTheme {
        /**
         * A separate class from ManPage, so equals between the two instances returns false.
         */
        public static final Manhattan INSTANCE = new Manhattan();
        
        private Manhattan() {
            // "Manhattan" for both labels, the same as toString.
            super("Manhattan", "Manhattan");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Manhattan)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return 1113016945;
        }
        
        @Override
        public String toString() {
            return "Manhattan";
        }
    }
    
    public static final class MaterialDark extends ColorTheme {
        public static final MaterialDark INSTANCE = new MaterialDark();
        
        private MaterialDark() {
            // Both labels are "Material Dark", and toString is "MaterialDark".
            super("Material Dark", "Material Dark");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof MaterialDark)) {
                // Rejects every other theme, including MaterialLight.
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return -1455952340;
        }
        
        @Override
        public String toString() {
            return "MaterialDark";
        }
    }
    
    public static final class MaterialLight extends ColorTheme {
        public static final MaterialLight INSTANCE = new MaterialLight();
        
        private MaterialLight() {
            // Both labels are "Material Light". The pair differs from MaterialDark only in the
            // word after the space.
            super("Material Light", "Material Light");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof MaterialLight)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return 2117733664;
        }
        
        @Override
        public String toString() {
            return "MaterialLight";
        }
    }
    
    public static final class Monokai extends ColorTheme {
        /**
         * Single instance, created on first use of the Monokai class.
         */
        public static final Monokai INSTANCE = new Monokai();
        
        private Monokai() {
            // A one-word label, so all three string accessors agree on "Monokai".
            super("Monokai", "Monokai");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Monokai)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return 683747777;
        }
        
        @Override
        public String toString() {
            return "Monokai";
        }
    }
    
    public static final class NordDark extends ColorTheme {
        public static final NordDark INSTANCE = new NordDark();
        
        private NordDark() {
            // The spaced label "Nord Dark" goes to both fields.
            super("Nord Dark", "Nord Dark");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NordDark)) {
                // Fails for NordLight.INSTANCE and for null alike, so either returns false.
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return 1567351352;
        }
        
        @Override
        public String toString() {
            return "NordDark";
        }
    }
    
    public static final class NordLight extends ColorTheme {
        public static final NordLight INSTANCE = new NordLight();
        
        private NordLight() {
            // The spaced label "Nord Light" goes to both fields; toString yields "NordLight".
            super("Nord Light", "Nord Light");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NordLight)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return 1350867604;
        }
        
        @Override
        public String toString() {
            return "NordLight";
        }
    }
    
    public static final class Novel extends ColorTheme {
        public static final Novel INSTANCE = new Novel();
        
        private Novel() {
            // "Novel" for both labels and for toString.
            super("Novel", "Novel");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Novel)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return -847518675;
        }
        
        @Override
        public String toString() {
            return "Novel";
        }
    }
    
    public static final class Ocean extends ColorTheme {
        public static final Ocean INSTANCE = new Ocean();
        
        private Ocean() {
            // "Ocean" for both labels and for toString.
            super("Ocean", "Ocean");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Ocean)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return -846969105;
        }
        
        @Override
        public String toString() {
            return "Ocean";
        }
    }
    
    public static final class PlasticWorld extends ColorTheme {
        public static final PlasticWorld INSTANCE = new PlasticWorld();
        
        private PlasticWorld() {
            // The labels are "Plastic World". toString drops the space, giving "PlasticWorld".
            super("Plastic World", "Plastic World");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PlasticWorld)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return -226287167;
        }
        
        @Override
        public String toString() {
            return "PlasticWorld";
        }
    }
    
    public static final class Pro extends ColorTheme {
        public static final Pro INSTANCE = new Pro();
        
        private Pro() {
            // "Pro" is the shortest label here. It is the same in all three string accessors.
            super("Pro", "Pro");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Pro)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return -881325858;
        }
        
        @Override
        public String toString() {
            return "Pro";
        }
    }
    
    public static final class RedSands extends ColorTheme {
        public static final RedSands INSTANCE = new RedSands();
        
        private RedSands() {
            // Both labels are "Red Sands"; toString is "RedSands".
            super("Red Sands", "Red Sands");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RedSands)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return -752076083;
        }
        
        @Override
        public String toString() {
            return "RedSands";
        }
    }
    
    public static final class SilverAerogel extends ColorTheme {
        public static final SilverAerogel INSTANCE = new SilverAerogel();
        
        private SilverAerogel() {
            // Both labels are "Silver Aerogel"; toString is "SilverAerogel".
            super("Silver Aerogel", "Silver Aerogel");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SilverAerogel)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return 1566973809;
        }
        
        @Override
        public String toString() {
            return "SilverAerogel";
        }
    }
    
    public static final class SolarizedDark extends ColorTheme {
        public static final SolarizedDark INSTANCE = new SolarizedDark();
        
        private SolarizedDark() {
            // Both labels are "Solarized Dark". It is paired by name with SolarizedLight, but it
            // is a distinct class and never equal to it.
            super("Solarized Dark", "Solarized Dark");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SolarizedDark)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return 679677656;
        }
        
        @Override
        public String toString() {
            return "SolarizedDark";
        }
    }
    
    public static final class SolarizedLight extends ColorTheme {
        public static final SolarizedLight INSTANCE = new SolarizedLight();
        
        private SolarizedLight() {
            // Both labels are "Solarized Light", and toString gives "SolarizedLight".
            super("Solarized Light", "Solarized Light");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SolarizedLight)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return -397213196;
        }
        
        @Override
        public String toString() {
            return "SolarizedLight";
        }
    }
    
    public static final class BeaconDark extends ColorTheme {
        public static final BeaconDark INSTANCE = new BeaconDark();
        
        private BeaconDark() {
            // Both labels are "Beacon Dark", and toString gives "BeaconDark".
            super("Beacon Dark", "Beacon Dark");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof BeaconDark)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return -296222686;
        }
        
        @Override
        public String toString() {
            return "BeaconDark";
        }
    }
    
    public static final class BeaconLight extends ColorTheme {
        public static final BeaconLight INSTANCE = new BeaconLight();
        
        private BeaconLight() {
            // Both labels are "Beacon Light", and toString gives "BeaconLight".
            super("Beacon Light", "Beacon Light");
        }
        
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof BeaconLight)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode() {
            return -585352726;
        }
        
        @Override
        public String toString() {
            return "BeaconLight";
        }
    }
    
    /**
     * The app's default dark theme, same single-instance pattern.
     */
    public static final class DefaultDark extends ColorTheme {
        public static final DefaultDark INSTANCE = new DefaultDark();
        
        private DefaultDark() {
            // The labels are "Default Dark"; toString gives "DefaultDark".
            super("Default Dark", "Default Dark");
        }
        
        @Override
        public boolean equals(Object other) {
            // Gives the same results as the longer form in the other themes. The || stops early on
            // identity, and instanceof returns false for null, so equals(null) is false.
            return this == other || other instanceof DefaultDark;
        }
        
        @Override
        public int hashCode() {
            // A constant shared by every DefaultDark, which in practice means only INSTANCE.
            return 1438153502;
        }
        
        @Override
        public String toString() {
            return "DefaultDark";
        }
    }
    
    /**
     * The app's default light theme, same single-instance pattern.
     */
    public static final class DefaultLight extends ColorTheme {
        public static final DefaultLight INSTANCE = new DefaultLight();
        
        private DefaultLight() {
            // The labels are "Default Light"; toString gives "DefaultLight".
            super("Default Light", "Default Light");
        }
        
        @Override
        public boolean equals(Object other) {
            // Example: DefaultLight.INSTANCE.equals(DefaultDark.INSTANCE) is false, because the
            // objects differ and a DefaultDark is not a DefaultLight.
            return this == other || other instanceof DefaultLight;
        }
        
        @Override
        public int hashCode() {
            return 1450421360;
        }
        
        @Override
        public String toString() {
            return "DefaultLight";
        }
    }
}
