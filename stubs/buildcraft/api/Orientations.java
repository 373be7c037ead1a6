package buildcraft.api;

/** Stand-in for BuildCraft's Orientations: the face a pipe meets a block from. */
public enum Orientations {
    YNeg, YPos, ZNeg, ZPos, XNeg, XPos, Unknown
}
