#!/usr/bin/env python3
"""Puts back on build/excluded-sources.txt the files that don't compile (a development aid; the build
never runs it).

Strike the files you want to bring in from the list, then run this: it compiles src/main/java less
the list (and less any PREFIX given, relative to src/main/java) from an empty class directory (stale
classes hide errors), adds the files that report errors, and repeats until the compile succeeds.
Prints what it put back; with --write, rewrites the list (first-commit files, then new files).

usage: python3 build/tools/compiling-subset.py [--write] [PREFIX_KEPT_OUT ...]
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
LIST = os.path.join(ROOT, "build", "excluded-sources.txt")
SRC = os.path.join(ROOT, "src", "main", "java")
TRY = os.path.join(ROOT, "build", "app", "target", "excluded-try.txt")

def files():
    for d, _, fs in os.walk(SRC):
        for f in fs:
            yield os.path.relpath(os.path.join(d, f), SRC).replace(os.sep, "/")

def main():
    args = sys.argv[1:]
    write = "--write" in args
    prefixes = [a for a in args if a != "--write"]
    listed = {l.strip() for l in open(LIST) if l.strip() and not l.startswith("#")}
    out = listed | {f for f in files() if any(f.startswith(p) for p in prefixes)}
    for i in range(30):
        os.makedirs(os.path.dirname(TRY), exist_ok=True)
        open(TRY, "w").write("\n".join(sorted(out)) + "\n")
        subprocess.run(["rm", "-rf", os.path.join(ROOT, "build", "app", "target", "classes")])
        r = subprocess.run(["mvn", "-B", "-o", "-q", "compile", "-pl", "build/app", "-am", f"-Dexcluded.list={TRY}"],
                           cwd=ROOT, capture_output=True, text=True)
        bad = set(re.findall(r"generated-sources/main/([^:\[]+\.(?:kt|java))", r.stdout + r.stderr))
        print(f"pass {i}: rc={r.returncode} failing={len(bad)} out={len(out)}", file=sys.stderr)
        if r.returncode == 0:
            break
        if not bad:
            sys.exit((r.stdout + r.stderr)[-3000:])
        out |= bad
    else:
        sys.exit("no compiling subset found in 30 passes")
    root_commit = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], cwd=ROOT,
                                 capture_output=True, text=True).stdout.split()[0]
    first = set(subprocess.run(["git", "ls-tree", "-r", "--name-only", root_commit, "src/main/java"], cwd=ROOT,
                               capture_output=True, text=True).stdout.split())
    if write:
        head = [l for l in open(LIST) if l.startswith("#") and "New files" not in l][:2]
        old = [o for o in sorted(out) if "src/main/java/" + o in first]
        new = [o for o in sorted(out) if "src/main/java/" + o not in first]
        open(LIST, "w").write("".join(head) + "\n".join(old) + "\n# New files waiting for the parts they join:\n" + "\n".join(new) + "\n")
    print("\n".join(sorted(out - listed)))

if __name__ == "__main__":
    main()
