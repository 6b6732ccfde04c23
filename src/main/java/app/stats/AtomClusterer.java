/*
 * Groups geographic points into clusters and ranks them. addAtom parses one point per record,
 * appends it to atoms and writes symmetric 1 entries into the 128 by 128 adjacency matrix for each
 * earlier point it should be linked to under distance and radius rules. nearestClusters then works
 * through that matrix: it greedily grows groups of mutually linked points, marking used edges -1,
 * and turns each group into a scored Cluster. It then optionally boosts clusters near a given
 * position, sorts by descending score and returns up to five representative atoms from
 * Cluster.toAtom.
 */
package app.stats;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.StringTokenizer;

public class AtomClusterer {
    /**
     * Symmetric link matrix indexed by position in atoms: 0 means no link, 1 a link set by
     * addAtom, -1 a link already taken into a group by nearestClusters.
     */
    public short adjacency[][];
    public ArrayList<Atom> atoms;
    public ArrayList<Cluster> clusters;
    public GroupHolder groups;

    /**
     * Each call appends to groups and clusters and overwrites positive edges with -1. A longitude
     * or latitude of exactly 0 disables the distance boost. The result holds at most five entries
     * and may contain null for a cluster whose atoms all have negative types, since toAtom returns
     * null for it.
     */
    public ArrayList<Atom> nearestClusters(double longitude, double latitude) throws Exception {
        GroupHolder holder = this.groups;
        int size = this.atoms.size();
        // Grow a group from every unvisited edge; visited edges are marked -1
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                // Each positive entry seeds a new group; entries set to -1 below are skipped
                // later, so no edge seeds twice.
                if (this.adjacency[i][j] > 0) {
                    ArrayList group = new ArrayList();
                    group.add(Integer.valueOf(i));
                    group.add(Integer.valueOf(j));
                    short[][] matrix = this.adjacency;
                    matrix[i][j] = -1;
                    matrix[j][i] = -1;
                    ArrayList candidates = new ArrayList();
                    // Candidates are atoms with any nonzero link to both seeds, including used
                    // edges; addAtom never writes the diagonal, so i and j are not candidates.
                    for (int k = 0; k < this.atoms.size(); k++) {
                        short[][] links = this.adjacency;
                        if (links[i][k] != 0 && links[j][k] != 0) {
                            candidates.add(Integer.valueOf(k));
                        }
                    }
                    while (!candidates.isEmpty()) {
                        // Greedy clique growth: the first remaining candidate is always accepted,
                        // its edges to current members are marked used, and candidates unlinked to
                        // it are dropped, so each accepted atom is linked to all members. Example:
                        // seeds 0 and 1 with candidates 2 and 3, where 2 and 3 are unlinked: 2
                        // joins and 3 is dropped.
                        int accepted = ((Integer) candidates.get(0)).intValue();
                        candidates.remove(0);
                        Iterator it = group.iterator();
                        while (it.hasNext()) {
                            int member = ((Integer) it.next()).intValue();
                            short[][] links = this.adjacency;
                            links[accepted][member] = -1;
                            links[member][accepted] = -1;
                        }
                        group.add(Integer.valueOf(accepted));
                        int k = 0;
                        while (k < candidates.size()) {
                            int candidate = ((Integer) candidates.get(k)).intValue();
                            if (this.adjacency[accepted][candidate] == 0) {
                                candidates.remove(k);
                            } else {
                                k++;
                            }
                        }
                    }
                    holder.groupList.add(group);
                }
            }
        }
        // Atoms without any edge form groups of their own
        for (int i = 0; i < size; i++) {
            boolean isolated = true;
            int j = 0;
            while (true) {
                if (j >= size) {
                    break;
                }
                short[][] matrix = this.adjacency;
                // A positive entry left here throws; any -1 entry shows the atom already belongs
                // to a group.
                if (matrix[i][j] > 0) {
                    throw new Exception("non visited edge");
                } else if (matrix[i][j] < 0) {
                    isolated = false;
                    break;
                } else {
                    j++;
                }
            }
            // An all-zero row means no links, so the atom becomes a one-member group.
            if (isolated) {
                ArrayList single = new ArrayList();
                single.add(Integer.valueOf(i));
                holder.groupList.add(single);
            }
        }
        ArrayList<Atom> result = new ArrayList<>();
        Iterator<ArrayList<Integer>> groupIterator = this.groups.groupList.iterator();
        while (groupIterator.hasNext()) {
            ArrayList<Integer> group = groupIterator.next();
            Cluster cluster = new Cluster();
            Iterator<Integer> memberIterator = group.iterator();
            while (memberIterator.hasNext()) {
                Atom atom = this.atoms.get(memberIterator.next().intValue());
                int type = atom.type;
                // Type 0 counts as weak and positive types as strong; negative types join neither
                // list, so they affect neither score nor representative.
                if (type == 0) {
                    cluster.weakAtoms.add(atom);
                } else if (type > 0) {
                    cluster.strongAtoms.add(atom);
                }
                if ("0".equals(cluster.label)) {
                    cluster.label = atom.name;
                }
            }
            double weakCount = (double) cluster.weakAtoms.size();
            Iterator<Atom> strongIterator = cluster.strongAtoms.iterator();
            double strongWeight = 0.0d;
            while (strongIterator.hasNext()) {
                // A type-1 strong atom adds 1.0, any higher type 0.6.
                strongWeight += ((double) strongIterator.next().type) > 1.0d ? 0.6d : 1.0d;
            }
            double strongScore = strongWeight * 3.0d;
            cluster.score = strongScore + weakCount;
            // Example: one type-1 strong atom and two weak atoms give strongScore 3, so 3 + 2 +
            // 2.1 * 3.1 = 11.51; a lone weak atom gives 1 + 1.1 * 0.1 = 1.11, so mixed clusters
            // rank far above either kind alone.
            cluster.score = cluster.score + ((weakCount + 0.1d) * (strongScore + 0.1d));
            this.clusters.add(cluster);
        }
        if (this.clusters.isEmpty()) {
            return null;
        }
        Collections.sort(this.clusters);
        if (!(longitude == 0.0d || latitude == 0.0d)) {
            // Boost clusters lying within a plausible distance of the given position
            for (int i = 0; i < this.clusters.size(); i++) {
                Atom center = this.clusters.get(i).toAtom();
                if (center == null) {
                    continue;
                }
                // The radius runs linearly from 6378137 m at latitude 0 to 6356725 m at latitude
                // 90, and east-west distance uses it times cos(latitude); this is the same flat
                // approximation as Atom.distanceTo with the given position as reference.
                double earthRadius = 6356725.0d + ((90.0d - latitude) * 21412.0d) / 90.0d;
                double parallelRadius = Math.cos((latitude * 3.1415926535898d) / 180.0d) * earthRadius;
                double dx = (center.longitude - longitude) * 3.1415926535898d / 180.0d * parallelRadius;
                double dy = (center.latitude - latitude) * 3.1415926535898d / 180.0d * earthRadius;
                double distance = Math.sqrt((dy * dy) + (dx * dx));
                // Representatives with a strong atom (type above 0) are boosted between 2 and 7000
                // m, weak-only ones between 2 and 10000 m; the fivefold boost then reorders them
                // in the second sort.
                if (center.type > 0 ? distance < 7000.0d && distance > 2.0d : distance < 10000.0d && distance > 2.0d) {
                    ArrayList<Cluster> clusterList = this.clusters;
                    clusterList.get(i).score = clusterList.get(i).score * 5.0d;
                }
            }
            Collections.sort(this.clusters);
        }
        int index = 0;
        while (index < this.clusters.size()) {
            if (result.size() >= 5) {
                return result;
            }
            result.add(this.clusters.get(index).toAtom());
            index++;
        }
        return result;
    }

    /**
     * StringTokenizer splits on each character of the delimiter string, so both backslash and
     * vertical bar separate fields; records with fewer than three fields are ignored. Fields are
     * latitude, longitude and a radius parsed as double and truncated to int; a non-numeric field
     * throws NumberFormatException.
     */
    public void addAtom(int type, String record) throws Exception {
        int size = this.atoms.size();
        StringTokenizer stringTokenizer = new StringTokenizer(record, "\\|");
        if (stringTokenizer.countTokens() >= 3) {
            ArrayList tokens = new ArrayList();
            while (stringTokenizer.hasMoreElements()) {
                tokens.add(stringTokenizer.nextToken());
            }
            Atom atom = new Atom(Double.parseDouble((String) tokens.get(0)), Double.parseDouble((String) tokens.get(1)), Double.valueOf(Double.parseDouble((String) tokens.get(2))).intValue(), type);
            this.atoms.add(atom);
            if (this.atoms.size() > 128) {
                throw new Exception("Atomic Pos Larger Than MAXN 512!");
            }
            // Only the new atom is at index size or above, so this compares it with each earlier
            // atom.
            for (int oldIndex = 0; oldIndex < size; oldIndex++) {
                for (int newIndex = size; newIndex < this.atoms.size(); newIndex++) {
                    boolean linked = false;
                    Atom existing = this.atoms.get(oldIndex);
                    Atom added = this.atoms.get(newIndex);
                    double distanceTo = existing.distanceTo(added);
                    // Any two atoms under 500 m apart are linked, whatever their types.
                    if (distanceTo < 500.0d) {
                        linked = true;
                    } else if ((existing.type <= 0 || added.type != 0) && (existing.type != 0 || added.type <= 0)) {
                        if (existing.type <= 0 && added.type <= 0) {
                            // Two non-strong atoms link when either radius covers the distance.
                            if (distanceTo < ((double) existing.radius) || distanceTo < ((double) added.radius) || distanceTo < 500.0d) {
                                linked = true;
                            }
                        } else if (distanceTo < 5000.0d || distanceTo < ((double) existing.radius) || distanceTo < ((double) added.radius)) {
                            // With at least one strong atom and no strong-weak mix, the link holds
                            // under 5000 m or within either radius.
                            linked = true;
                        }
                    } else {
                        // One strong and one weak atom
                        if (existing.type == 1 || added.type == 1) {
                            // A type-1 strong atom links to a weak one only under 3000 m and under
                            // 1.5 times either radius; e.g. a radius-1000 weak atom 1200 m away
                            // links, since 1200 < 1500. Other strong types link to weak atoms
                            // under 5000 m.
                            if (distanceTo < 3000.0d) {
                                if (distanceTo < existing.radius * 1.5d) {
                                    linked = true;
                                } else {
                                    if (distanceTo < added.radius * 1.5d) {
                                        linked = true;
                                    }
                                }
                            }
                        } else if (distanceTo < 5000.0d) {
                            linked = true;
                        }
                    }
                    if (linked) {
                        short[][] matrix = this.adjacency;
                        matrix[oldIndex][newIndex] = 1;
                        matrix[newIndex][oldIndex] = 1;
                    }
                }
            }
            tokens.clear();
        }
    }

    public AtomClusterer() {
        // Array.newInstance builds a zero-filled short[128][128], so every pair starts unlinked.
        this.adjacency = (short[][]) Array.newInstance(Short.TYPE, new int[]{128, 128});
        this.atoms = new ArrayList<>();
        this.clusters = new ArrayList<>();
        this.groups = new GroupHolder();
    }

    public class GroupHolder {
        public ArrayList<ArrayList<Integer>> groupList = null;

        public GroupHolder() {
            this.groupList = new ArrayList<>();
        }
    }

    public class Atom {
        public double latitude = 0.0d;
        public double longitude = 0.0d;
        public String name = "0";
        public int radius = 0;
        public int type = -1;

        public Atom(double latitude, double longitude, int radius, int type) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.type = type;
        }

        public Atom(double latitude, double longitude, int radius, String name, int type) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.name = name;
            this.radius = radius;
            this.type = type;
        }

        /**
         * The latitude of this atom is the reference for both radii, so a.distanceTo(b) and
         * b.distanceTo(a) can differ slightly; input is degrees, output metres.
         */
        public final double distanceTo(Atom atom) {
            double lat = this.latitude;
            double earthRadius = 6356725.0d + ((90.0d - lat) * 21412.0d) / 90.0d;
            double parallelRadius = Math.cos((lat * 3.1415926535898d) / 180.0d) * earthRadius;
            double dx = (atom.longitude - this.longitude) * 3.1415926535898d / 180.0d * parallelRadius;
            double dy = (atom.latitude - this.latitude) * 3.1415926535898d / 180.0d * earthRadius;
            return Math.sqrt((dy * dy) + (dx * dx));
        }
    }

    public class Cluster implements Comparable {
        public double score;
        public String label;
        public ArrayList<Atom> strongAtoms;
        public ArrayList<Atom> weakAtoms;

        public Cluster() {
            this.strongAtoms = null;
            this.weakAtoms = null;
            this.score = 0.0d;
            this.label = "";
            this.strongAtoms = new ArrayList<>();
            this.weakAtoms = new ArrayList<>();
            this.score = 0.0d;
            this.label = "";
        }

        /** Sorts by descending score. */
        @Override
        public int compareTo(Object obj) {
            double difference = ((Cluster) obj).score - this.score;
            if (difference > 0.0d) {
                return 1;
            }
            return difference == 0.0d ? 0 : -1;
        }

        /** Collapses the cluster into one representative atom. */
        public Atom toAtom() {
            int type;
            int radius;
            int cappedRadius;
            // Type is 3 when any strong atom is present, else 0; the strong-only branch below
            // returns 1 or 2 instead.
            if (this.strongAtoms.isEmpty()) {
                type = 0;
            } else {
                type = 3;
            }
            // With weak atoms present, the position is the plain average of the weak atoms only.
            if (!this.weakAtoms.isEmpty()) {
                ArrayList radii = new ArrayList();
                Iterator<Atom> it = this.weakAtoms.iterator();
                double longitudeSum = 0.0d;
                double latitudeSum = 0.0d;
                double count = 0.0d;
                while (it.hasNext()) {
                    Atom next = it.next();
                    radii.add(Integer.valueOf(next.radius));
                    longitudeSum += next.longitude;
                    latitudeSum += next.latitude;
                    count += 1.0d;
                }
                Collections.sort(radii);
                int middle = 0;
                if (radii.size() != 1) {
                    middle = radii.size() / 2;
                }
                int medianRadius = ((Integer) radii.get(middle)).intValue();
                // Sorted index size/2 is the upper median for even counts. One weak atom gives
                // radius 500, a median above 500 gives 300, otherwise the median is floored at 30.
                // Example: radii 20, 40, 900, 1000 pick 900 and give 300; radii 10, 25, 28 pick 25
                // and give 30.
                if (this.weakAtoms.size() == 1) {
                    radius = 500;
                } else if (medianRadius > 500) {
                    radius = 300;
                } else {
                    if (medianRadius < 30) {
                        medianRadius = 30;
                    }
                    radius = medianRadius;
                }
                double averageLatitude = latitudeSum / count;
                double averageLongitude = longitudeSum / count;
                return new Atom(averageLatitude, averageLongitude, radius, this.label, type);
            }
            // Strong-only clusters use just the first strong atom: type 1 is copied with its
            // radius, any other type gets type 2 with radius clamped to 0..5000.
            Iterator<Atom> strongIterator = this.strongAtoms.iterator();
            if (strongIterator.hasNext()) {
                Atom first = strongIterator.next();
                if (first.type == 1) {
                    return new Atom(first.latitude, first.longitude, first.radius, this.label, 1);
                }
                int firstRadius = 0;
                if (first.radius > 0) {
                    firstRadius = first.radius;
                }
                double longitudeSum = 0.0d + first.longitude;
                double latitudeSum = 0.0d + first.latitude;
                if (firstRadius > 5000) {
                    cappedRadius = 5000;
                } else {
                    cappedRadius = firstRadius;
                }
                double averageLatitude = latitudeSum / 1.0d;
                double averageLongitude = longitudeSum / 1.0d;
                return new Atom(averageLatitude, averageLongitude, cappedRadius, this.label, 2);
            }
            return null;
        }
    }
}
